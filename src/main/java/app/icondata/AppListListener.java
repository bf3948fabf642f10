/*
 * Called with the launcher apps once AppListTask has filled the list.
 */
package app.icondata;

import java.util.ArrayList;

public interface AppListListener {
    void onLoaded(ArrayList<AppItem> items);
}
