// Stand-in for the AdColony SDK's obfuscated b.a.a.m (AdColonyInterstitialListener): clicked (a),
// closed (b), expiring (c), IAP event (d), left application (e), opened (f), filled (g) and
// not filled (h).
package b.a.a;

public abstract class m {
    public void a(l lVar) {
    }

    public void b(l lVar) {
    }

    public void c(l lVar) {
    }

    public void d(l lVar, String name, int type) {
    }

    public void e(l lVar) {
    }

    public void f(l lVar) {
    }

    public void g(l lVar) {
    }

    public void h(p zone) {
    }
}
