// Stand-in for the AdColony SDK's obfuscated b.a.a.p (AdColonyZone).
package b.a.a;

public class p {
}
