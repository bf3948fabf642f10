/*
 * Process-wide static item list, plus the flag that marks it as seeded.
 */
package rennoza;

import java.util.ArrayList;

public class RennoZaRegistry {
    public static ArrayList<RennoZaItem> items = new ArrayList<>();
    public static boolean enabled = false;
}
