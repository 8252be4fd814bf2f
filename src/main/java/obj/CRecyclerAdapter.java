/*
 * RecyclerView adapter whose holders each wrap their item view in a CellView made once with the
 * holder. View lookups cached there carry over to every later bind of that holder. The add methods
 * change only the list and call no notify method.
 */
package obj;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * RecyclerView adapter over a list: a subclass makes the cell view (InitConvertView) and binds it (setData).
 */
public abstract class CRecyclerAdapter<T> extends RecyclerView.Adapter<CRecyclerAdapter.CellHolder> {
    protected Context context;
    private final ArrayList<T> list = new ArrayList<>();

    public CRecyclerAdapter(Context context) {
        this.context = context;
    }

    public abstract View InitConvertView(ViewGroup parent);

    public abstract void setData(int position, CellView cell);

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every cell comes from the same InitConvertView.
        return new CellHolder(InitConvertView(parent));
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        // Only the position is passed; setData reads the item through getItem.
        setData(position, holder.cell);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void add(T item) {
        list.add(item);
    }

    public void add(int index, T item) {
        list.add(index, item);
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public ArrayList<T> getList() {
        return list;
    }

    public static class CellHolder extends RecyclerView.ViewHolder {
        final CellView cell;

        CellHolder(View itemView) {
            super(itemView);
            cell = new CellView(itemView);
        }
    }
}
