/*
 * Replaces the item list of the load task's owner with a given list after calling resetState on
 * it.
 */
package app.fentatec;

import java.util.ArrayList;

public class PhotoListRefresher implements Runnable{


        public final IconListWindow.LoadTask task;
        public final ArrayList items;

        public PhotoListRefresher(IconListWindow.LoadTask task, ArrayList items) {
            this.task = task;
            this.items = items;
        }
        @Override
        public void run() {
            task.owner.resetState();
            // Clear and addAll share one lock so no synchronized reader sees the list empty.
            synchronized (task.owner.items) {
                task.owner.items.clear();
                task.owner.items.addAll(items);
            }
        }

    }
