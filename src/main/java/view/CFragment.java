/*
 * Android page fragments with static shared state. A weakly held set of live instances serves as
 * the receiver list for a delayed notify bus. A static list gathers pages into a flow that can be
 * closed together. For results, the opener is stored on the opened page and called back from that
 * page's onDestroy. Pages are pushed under a unique back-stack name, and finish pops to that name.
 * Permission requests keep their listeners by request code until the system answers.
 */
package view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.base.library.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import entities.NotifyUpdateEntity;
import obj.CApplication;

/**
 * Page base. A subclass calls setContentView(layout) before super.onCreate; the layout is inflated
 * in onCreate and the same view is returned by every onCreateView. Pages live in the activity's
 * R.id.fragment_container: startFragement replaces the current page and puts it on the back stack,
 * so the previous page gets onResume again when it returns.
 */
public class CFragment extends Fragment {
    /**
     * Every page starts with RESULT_CANCEL, so closing without setResult reports a cancel.
     */
    public enum Result {
        RESULT_OK, RESULT_CANCEL
    }

    public interface OnRequestPermissionsResultListener {
        void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /** Instances between onCreate and onDestroy: receivers of sendNotifyUpdate. */
    private static final Set<CFragment> LIVE = Collections.newSetFromMap(new WeakHashMap<CFragment, Boolean>());
    /**
     * Shared by all instances: pages registered since startFragmentFlow, in insertion order.
     */
    private static List<CFragment> flow;

    /**
     * 0 means no layout, so onCreateView returns null.
     */
    private int contentId;
    private View contentView;
    private Activity activity;
    /**
     * Set by push to the page's back-stack entry name. It stays null for pages shown via
     * startFragmentSingleTask or by other means, which makes finish close the activity instead.
     */
    private String stackName;
    /**
     * Both flags are read only by hasOperateConflict. startingFragment is cleared again in
     * onResume.
     */
    private boolean loadingNet, startingFragment;
    private final List<CEditText> autoCloseEdits = new ArrayList<>();
    private final SparseArray<OnRequestPermissionsResultListener> permissionListeners = new SparseArray<>();
    /**
     * The page waiting for this page's result. It is cleared in onDestroy so the result is
     * delivered at most once.
     */
    private CFragment requester;
    private int requestCode;
    private Result result = Result.RESULT_CANCEL;
    private Bundle resultData;
    /**
     * The address that sendNotifyResult posts to, set by whoever opens this page.
     */
    private Class<?> resultClass;
    private String resultTag;

    public void setContentView(int layoutResId) {
        contentId = layoutResId;
    }

    public boolean isContentIdNull() {
        return contentId == 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is kept for the fragment manager, the keyboard and toasts. While it is
        // null, navigation calls return without doing anything.
        if (context instanceof Activity) activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once, with a throwaway FrameLayout as parent so the root's layout params are
        // read without attaching it. The guard keeps the existing view if onCreate runs again.
        if (contentView == null && contentId != 0)
            contentView = LayoutInflater.from(getActivity()).inflate(contentId, new FrameLayout(getActivity()), false);
        // From here until onDestroy, this instance can receive notify-bus messages.
        LIVE.add(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same view is handed back every time. When a page returns from the back stack, its
        // old parent may still hold it, and a view can have only one parent.
        if (contentView != null && contentView.getParent() instanceof ViewGroup)
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        startingFragment = false;
        // The resume notice is posted to this instance only, so notifyUpdate sees the tag
        // "notify_resume" on a later main-loop turn, not inside onResume.
        post(null, this, "notify_resume", null, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed first, so this page no longer receives bus messages during its teardown.
        LIVE.remove(this);
        if (requester != null) {
            final CFragment r = requester;
            final int code = requestCode;
            requester = null;
            // Posted rather than called directly, so the opener hears the result after this
            // destruction finishes, and only if the opener is still live.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (LIVE.contains(r)) {
                        try {
                            // The result and data are read when the runnable runs, so they reflect
                            // the last setResult.
                            r.onFragmentResult(code, result, resultData);
                        } catch (Exception ex) {
                            r.throwEx(ex);
                        }
                    }
                }
            });
        }
    }

    public View findViewById(int id) {
        // Searches only this page's own layout and returns null before onCreate or when there is
        // no layout.
        return contentView == null ? null : contentView.findViewById(id);
    }

    public View getContentView() {
        return contentView;
    }

    public ViewGroup getFgmLayout() {
        // Requires the layout root to be a ViewGroup.
        return (ViewGroup) contentView;
    }

    public Context getBaseContext() {
        // Before onAttach, or without an activity, the application-wide context is used.
        return activity != null ? activity : CApplication.getGolbalContext();
    }

    /* ---------------- navigation ---------------- */

    private FragmentManager manager() {
        return activity == null ? null : activity.getFragmentManager();
    }

    private static void execute(FragmentManager fm) {
        try {
            // Runs the just-committed transaction at once so the new page is in place when the
            // caller continues.
            fm.executePendingTransactions();
        } catch (IllegalStateException ex) {
            // Called from inside a transaction: the commit runs right after it.
        }
    }

    /** Shows f over this page; Back or f.finish() returns here. */
    public void startFragement(CFragment f) {
        // The entry name is stored on f so that f.finish pops back to exactly this entry.
        f.stackName = push(f);
    }

    private String push(Fragment f) {
        FragmentManager fm = manager();
        if (fm == null) return null;
        // The class name plus identity hash, such as "pkg.Page@1a2b3c", so two instances of the
        // same class get distinct entries.
        String name = f.getClass().getName() + "@" + System.identityHashCode(f);
        // commitAllowingStateLoss lets the commit run even after the activity has saved its state;
        // the transaction may then be lost if that state is restored.
        fm.beginTransaction().replace(R.id.fragment_container, f).addToBackStack(name).commitAllowingStateLoss();
        execute(fm);
        return name;
    }

    /** Clears every page and shows f as the only one. */
    public void startFragmentSingleTask(CFragment f) {
        FragmentManager fm = manager();
        if (fm == null) return;
        // A null name with INCLUSIVE pops every back-stack entry.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Not added to the back stack, so f.stackName stays null and f.finish closes the activity.
        fm.beginTransaction().replace(R.id.fragment_container, f).commitAllowingStateLoss();
        execute(fm);
    }

    /** Like startFragement; when f closes, this page gets onFragmentResult(requestCode, ...). */
    public void startFragementForResult(Fragment f, int requestCode) {
        // Fragments of other types are pushed without any result wiring.
        if (!(f instanceof CFragment)) {
            push(f);
            return;
        }
        CFragment c = (CFragment) f;
        c.requester = this;
        c.requestCode = requestCode;
        // Resets any result left from an earlier use of the same instance, so the default is again
        // a cancel.
        c.result = Result.RESULT_CANCEL;
        c.resultData = null;
        startFragement(c);
    }

    public void setResult(Result r, Bundle data) {
        result = r;
        resultData = data;
    }

    protected void onFragmentResult(int requestCode, Result r, Bundle data) {
    }

    /** Closes this page (and any opened above it, so a page under another one closes too); a page with nothing under it closes the activity. */
    public void finish() {
        FragmentManager fm = manager();
        // Nothing happens without a live fragment manager, or for a page that was neither pushed
        // nor added.
        if (fm == null || fm.isDestroyed() || stackName == null && !isAdded()) return;
        if (stackName != null) {
            // INCLUSIVE pops this page's entry together with every entry above it.
            fm.popBackStack(stackName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            execute(fm);
        } else {
            // Reached by an added page without a back-stack entry, such as one shown by
            // startFragmentSingleTask.
            activity.finish();
        }
    }

    public static void startFragmentFlow() {
        // Starts a new empty list; pages in the previous list are dropped without being finished.
        flow = new ArrayList<>();
    }

    public static void putFragmentToFlow(CFragment f) {
        if (flow == null) flow = new ArrayList<>();
        // Duplicates are ignored, so each page is finished once by overFragmentFlow.
        if (!flow.contains(f)) flow.add(f);
    }

    /** Closes every page of the current flow, the top one first (a page under another is not added), and ends it. */
    public static void overFragmentFlow() {
        List<CFragment> l = flow;
        // The flow is detached before finishing, so the loop works on its own list and any later
        // registration starts a new one.
        flow = null;
        if (l != null) for (int i = l.size() - 1; i >= 0; i--) l.get(i).finish();
    }

    /* ---------------- notify-update bus ---------------- */

    public static void sendNotifyUpdate(Class<?> target, String tag) {
        // A null target is dropped by post.
        post(target, null, tag, null, 0);
    }

    public static void sendNotifyUpdate(Class<?> target, String tag, Object obj) {
        post(target, null, tag, obj, 0);
    }

    public static void sendNotifyUpdate(Class<?> target, String tag, long delayMillis) {
        post(target, null, tag, null, delayMillis);
    }

    public static void sendNotifyUpdate(Class<?> target, String tag, Object obj, long delayMillis) {
        post(target, null, tag, obj, delayMillis);
    }

    public static void sendNotifyUpdate(Class<?> target, String tag, Object... objs) {
        // The whole Object[] is passed on as the single payload, so the receiver's entity holds
        // the array itself.
        post(target, null, tag, objs, 0);
    }

    /** Delivers later on the main looper to every live instance of exactly target (or to only). */
    private static void post(final Class<?> target, final CFragment only, final String tag, final Object obj, long delayMillis) {
        // A message with neither a class nor an instance to address is dropped.
        if (target == null && only == null) return;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Iterates a copy because receivers may create or destroy pages meanwhile, and
                // rechecks membership so a page destroyed earlier in the loop is skipped.
                for (CFragment f : new ArrayList<>(LIVE)) {
                    // The class must match exactly: a message sent to a base class does not reach
                    // its subclasses.
                    if (!LIVE.contains(f) || (only != null ? f != only : f.getClass() != target)) continue;
                    try {
                        f.notifyUpdate(new NotifyUpdateEntity(tag, obj));
                    } catch (Exception ex) {
                        // A receiver's exception is logged through its own throwEx, and the
                        // remaining receivers are still notified.
                        f.throwEx(ex);
                    }
                }
            }
        }, delayMillis);
    }

    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
    }

    public void setResultClass(Class<?> resultClass) {
        this.resultClass = resultClass;
    }

    public Class<?> getResultClass() {
        return resultClass;
    }

    public void setResultTag(String resultTag) {
        this.resultTag = resultTag;
    }

    public String getResultTag() {
        return resultTag;
    }

    /** Sends obj to the result class set by the opener; nothing when none is set. */
    public void sendNotifyResult(Object obj) {
        // Without a result class, post receives a null target and drops the message.
        sendNotifyUpdate(getResultClass(), getResultTag(), obj);
    }

    /* ---------------- state flags ---------------- */

    public boolean hasOperateConflict() {
        // True while either a network load or a page start is flagged.
        return loadingNet || startingFragment;
    }

    public void setStartingFragment(boolean startingFragment) {
        this.startingFragment = startingFragment;
    }

    public void setLoadingNet(boolean loadingNet) {
        this.loadingNet = loadingNet;
    }

    /* ---------------- keyboard, permissions, toasts, log ---------------- */

    public void closeSoftInput() {
        if (activity == null) return;
        View v = activity.getCurrentFocus();
        // When nothing has focus, the decor view supplies a window token so the keyboard can still
        // be hidden.
        if (v == null) v = activity.getWindow().getDecorView();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /** The keyboard of a registered field closes when the page itself is touched. */
    public void addAutoCloseEditText(CEditText et) {
        if (et == null || autoCloseEdits.contains(et)) return;
        autoCloseEdits.add(et);
        // The touch listener is installed only on the first registration and only if the layout
        // already exists; later fields join the same list.
        if (autoCloseEdits.size() == 1 && contentView != null)
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                        for (CEditText e : autoCloseEdits)
                            if (e.hasFocus()) {
                                closeSoftInput();
                                break;
                            }
                    // Returning false leaves the touch to normal handling.
                    return false;
                }
            });
    }

    public void checkRequestPermissions(String[] permissions, int requestCode, OnRequestPermissionsResultListener listener) {
        int[] grants = new int[permissions.length];
        boolean granted = true;
        for (int i = 0; i < permissions.length; i++) {
            // Below API 23, permissions are granted at install, so they count as granted.
            grants[i] = Build.VERSION.SDK_INT < 23 ? PackageManager.PERMISSION_GRANTED : getBaseContext().checkSelfPermission(permissions[i]);
            granted &= grants[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            // When all are granted, the listener runs synchronously and no system dialog is shown.
            listener.requestPermissionsResult(requestCode, permissions, grants);
        } else {
            // The listener is stored by request code, replacing any earlier one with the same
            // code.
            permissionListeners.put(requestCode, listener);
            requestPermissions(permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OnRequestPermissionsResultListener l = permissionListeners.get(requestCode);
        // The listener is removed so each request is answered once.
        permissionListeners.remove(requestCode);
        // The system reports an interrupted request with empty arrays; that listener is then
        // discarded without a call.
        if (l != null && permissions.length > 0) l.requestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void toast(CharSequence text, int duration) {
        // The toast is shown on the current thread with no hop to the main looper, unlike
        // ToastUtil.
        Toast.makeText(getBaseContext(), text, duration).show();
    }

    public void makeToast(int resId) {
        toast(getBaseContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public void makeToast(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public void makeShortToast(int resId) {
        // A short toast is the same as makeToast.
        makeToast(resId);
    }

    public void makeShortToast(String text) {
        makeToast(text);
    }

    public void makeLongToast(int resId) {
        toast(getBaseContext().getString(resId), Toast.LENGTH_LONG);
    }

    public void logi(String msg) {
        // Tagged with the subclass's simple name; a null message is logged as "null".
        Log.i(getClass().getSimpleName(), String.valueOf(msg));
    }

    /** Reports and swallows the exception. */
    public void throwEx(Exception ex) {
        Log.e(getClass().getSimpleName(), String.valueOf(ex), ex);
    }
}
