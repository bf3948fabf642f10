package app.fentatec;

import java.util.ArrayList;

/**
 * Replaces the owner's items with the given list.
 */
public class PhotoListRefresher implements Runnable{


        public final IconListWindow.LoadTask outer;
        public final ArrayList items;

        public PhotoListRefresher(IconListWindow.LoadTask outer1, ArrayList arr) {
            this.outer = outer1;
            this.items = arr;
        }
        @Override
        public void run() {
            outer.owner.resetState();
            // clear() and addAll() run under one lock, so code that locks items never sees the
            // list empty in between.
            synchronized (outer.owner.items) {
                outer.owner.items.clear();
                outer.owner.items.addAll(items);
            }
        }

    }
