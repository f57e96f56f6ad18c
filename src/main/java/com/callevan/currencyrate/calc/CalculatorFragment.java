/*
 * Calculator screen fragment that builds the keypad and display, restores the engine and history
 * from StateStore, and saves them again in onPause. onCreate caches the activity before
 * onCreateView, which passes it to StateStore, CalculatorEngine and the history view. A single
 * ButtonListener receives clicks from the keys listed in the automatic_typing_keys array, long
 * clicks from both delete buttons and key events from the display, and forwards them all to the
 * engine. onAttach sets the activity mode to 3.
 */
package com.callevan.currencyrate.calc;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.mobstat.StatService;
import com.baidu.ops.appunion.sdk.banner.BaiduBanner;
import com.baidu.ops.appunion.sdk.banner.BannerType;
import com.callevan.currencyrate.MainActivity;
import com.callevan.currencyrate.R;

/**
 * CalculatorFragment contains the display of the current formula
 * and the calculator keypad.
 *
 */
public class CalculatorFragment extends Fragment implements EngineListener {

    /**
     * Loaded in onCreateView, where its history and state seed the engine; written back in
     * onPause.
     */
    private StateStore stateStore;
    /**
     * Set in onCreate; the objects built in onCreateView need it non-null.
     */
    Activity activity;
    private CalculatorDisplay display;
    /**
     * Takes the initial focus at the end of onCreateView.
     */
    private View focusView;
    private View shiftView;
    private View keypadView1;
    private View keypadView2;
    private View keypadView3;
    private View keypadView4;
    private View keypadView5;
    private View keypadView6;
    private View keypadView7;
    private View keypadView8;
    private View clearButton;
    private View clearEntryButton;
    private CalculatorEngine engine;
    private ExpressionHistory history;
    /**
     * Created with the fragment, but it has no engine until attach is called in onCreateView.
     */
    ButtonListener listener = new ButtonListener();

    private void setupLayout() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_calc, null);

        // Every resource id in the array gets the shared click listener, which handles known ids
        // specially and inserts the label of any other button.
        TypedArray keys = getResources().obtainTypedArray(R.array.automatic_typing_keys);
        for (int keyIndex = 0; keyIndex < keys.length(); keyIndex++)
            bindClickListener(view, keys.getResourceId(keyIndex, 0));
        // A TypedArray has to be recycled once its values are read.
        keys.recycle();

        FrameLayout bannerContainer = (FrameLayout) view.findViewById(R.id.calcBannerContainer);
        BaiduBanner banner = new BaiduBanner(getActivity());
        // 设置文字和图片Banner 样式
        banner.setBannerType(BannerType.IMAGE_TEXT);
        bannerContainer.addView(banner);

        // Both delete buttons route long clicks to ButtonListener.onLongClick.
        clearButton = view.findViewById(R.id.clear_del);
        clearButton.setOnLongClickListener(listener);

        clearEntryButton = view.findViewById(R.id.del);
        clearEntryButton.setOnLongClickListener(listener);

        // activity is assigned in onCreate; it must be non-null here.
        stateStore = new StateStore(activity);

        // history and state are read only after load has run.
        stateStore.load();
        this.history = stateStore.history;

        display = (CalculatorDisplay) view.findViewById(R.id.display);

        // Engine and history view share this one history object, so its changes reach the view
        // through the adapter notification.
        this.engine = new CalculatorEngine(activity, this.history, this.display);
        engine.setListener(this);
        // State is restored first, then the digit limit comes from the display's maxDigits
        // attribute, which defaults to 10.
        engine.setState(stateStore.getState());
        engine.setMaxDigits(display.getMaxDigits());

        CalculatorResultView historyView = new CalculatorResultView(this.activity, history, engine);
        // With the adapter set, ExpressionHistory.reset and push notify the result view.
        history.setAdapter(historyView);

        // attach has to come before any click or key can be delivered, since ButtonListener
        // dereferences engine.
        listener.attach(engine, null);

        // CalculatorDisplay passes this listener on to both of its EditText children.
        display.setOnKeyListener(listener);
        engine.resume();

        setupLayout();

        focusView = view.findViewById(R.id.focus);
        shiftView = view.findViewById(R.id.shift);

        keypadView1 = view.findViewById(R.id.row0);
        keypadView2 = view.findViewById(R.id.row1);
        keypadView3 = view.findViewById(R.id.row2);
        keypadView4 = view.findViewById(R.id.row5a);
        keypadView5 = view.findViewById(R.id.row5b);
        keypadView6 = view.findViewById(R.id.row5c);

        keypadView7 = view.findViewById(R.id.row3);
        keypadView8 = view.findViewById(R.id.row4);

        // Give the focus view the initial focus.
        focusView.requestFocus();

        return view;
    }

    @Override
    public void onChange() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Mode 3 is fixed here, whereas RateTableFragment takes its mode from its section number.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((MainActivity) activity).setMode(3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the host activity before onCreateView; with the window focusable,
        // FLAG_ALT_FOCUSABLE_IM keeps it from interacting with the soft keyboard.
        activity = getActivity();
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_calc, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    // binds the click listener to the view with the given id
    void bindClickListener(View parent, int id) {
        (parent != null ? parent.findViewById(id) : this.activity.findViewById(id))
                .setOnClickListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        // The engine's history is updated first, then its state is copied into the store and
        // written by save.
        super.onPause();

        // Store the state of the engine
        engine.updateHistory();
        stateStore.setState(engine.getState());
        stateStore.save();

        StatService.onPause(this);
    }
}
