// Stand-in for the AdColony SDK's obfuscated b.a.a.g (AdColonyAdViewListener, the banner listener
// base class).
package b.a.a;

public abstract class g {
}
