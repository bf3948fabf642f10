// Stand-in for the AdColony SDK's obfuscated b.a.a.l (AdColonyInterstitial); h is its zone id.
package b.a.a;

public class l {
    public String h;
}
