package obj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a live list: a subclass inflates a cell (InitConvertView) and binds it (setData);
 * the cell's CellView is kept in the row's tag.
 */
public abstract class CBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    private List<T> list = new ArrayList<>();

    public CBaseAdapter(Context context) {
        this.context = context;
    }

    public abstract View InitConvertView(int position, View convertView, ViewGroup parent);

    public abstract void setData(int position, View convertView, ViewGroup parent, CellView cell);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = InitConvertView(position, null, parent);
            convertView.setTag(new CellView(convertView));
        }
        setData(position, convertView, parent, (CellView) convertView.getTag());
        return convertView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void add(T item) {
        list.add(item);
    }

    public void add(int index, T item) {
        list.add(index, item);
    }

    public void remove(T item) {
        list.remove(item);
    }

    public void remove(int index) {
        list.remove(index);
    }

    /** Puts now where old was; nothing happens when old is not in the list. */
    public void replace(T old, T now) {
        int i = list.indexOf(old);
        if (i > -1) list.set(i, now);
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
