/*
 * Cursor adapter whose row and drop-down views are inflated from a layout resource given at
 * construction, while subclasses still bind cursor data themselves. Both resources start as the
 * same layout, and dropDownResource can be set separately.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import apkmanager.stringen.v1.Hc6046e76;

public abstract class InflatingCursorAdapter extends CursorAdapter {

    public int layoutResource;
    public int dropDownResource;
    public LayoutInflater inflater;

    @Deprecated
    public InflatingCursorAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        layoutResource = layout;
        dropDownResource = layout;
        inflater = (LayoutInflater) context.getSystemService(Hc6046e76._se_v1("")
                .intern());
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and the caller attaches
        // the view.
        return inflater.inflate(layoutResource, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(dropDownResource, parent, false);
    }
}
