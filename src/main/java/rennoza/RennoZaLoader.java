/*
 * Seeds the shared RennoZaRegistry with a fixed list of items the first time any loader is
 * constructed. Later constructions only store the context.
 */
package rennoza;

import android.content.Context;

public class RennoZaLoader {
    public Context context;

    public RennoZaLoader(Context context) {
        this.context = context;

        // The enabled flag makes the seeding one-time. The list is cleared before the adds, so
        // after seeding the registry holds exactly these four entries in this order: three apps,
        // then the more_app entry.
        if(!RennoZaRegistry.enabled){
            RennoZaRegistry.enabled = true;
            RennoZaRegistry.items.clear();
            RennoZaItem item1 = new RennoZaItem();
            item1.appType = 2;
            item1.resType = 0;
            item1.packageName = "com.galreria.funny.scorpion";
            item1.iconPath = "rennoza/funny_scorpion_icon.png";
            item1.location = 4;
            RennoZaRegistry.items.add(item1);

            RennoZaItem item2 = new RennoZaItem();
            item2.appType = 2;
            item2.resType = 0;
            item2.packageName = "com.galreria.funny.firescreen";
            item2.iconPath = "rennoza/funny_firescreen_icon.png";
            item2.location = 4;
            RennoZaRegistry.items.add(item2);

            RennoZaItem item3 = new RennoZaItem();
            item3.appType = 2;
            item3.resType = 0;
            item3.packageName = "com.galreria.funny.squirrel";
            item3.iconPath = "rennoza/funny_squirrel_icon.png";
            item3.location = 4;
            RennoZaRegistry.items.add(item3);


            RennoZaItem item4 = new RennoZaItem();
            item4.appType = 2;
            item4.resType = 0;
            // The literal more_app stands in this field in place of a package name, and the entry
            // gets its own icon path.
            item4.packageName = "more_app";
            item4.location = 4;
            item4.iconPath = "rennoza/funny_more.png";

            RennoZaRegistry.items.add(item4);

        }
    }
}
