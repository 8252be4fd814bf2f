package obj;

import java.util.ArrayList;

public class CArrayList<E> extends ArrayList<E> {
    public interface LoopListener {
        void loop(int index, Object item);
    }

    /** Calls the listener for each item in list order. */
    public void loop(LoopListener listener) {
        for (int i = 0; i < size(); i++) listener.loop(i, get(i));
    }
}
