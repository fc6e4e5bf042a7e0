/*
 * Runs a three-page intro inside one frame, advancing on each tap of the continue layout. After
 * the last page, or on back, it saves IS_INTRO_SHOWN and opens the next screen. The next screen
 * depends on mainAfterIntro: main navigation when it is true, otherwise the purchase screen after
 * the stored purchase-screen count is raised by one. onCreate must run first, because it assigns
 * mainFrame, continueLayout and preferenceAdapter. It also subscribes a TaskDispatcher to the
 * billing view model's loadState.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.dispatch.TaskDispatcher;
import app.files.PreferenceAdapter;

import androidx.transition.Scene;
import androidx.transition.TransitionManager;

import kotlin.jvm.internal.Intrinsics;

import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingViewModel;

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.PurchaseAfterSplash;

public final class IntroScreenActivity extends BaseActivity implements View.OnClickListener {
    public static final int INITIAL_STEP;
    /**
     * Index of the page on show. onCreate shows page 0, and onClick increments before choosing.
     * Taps 1 and 2 show second_intro and third_intro, and tap 3 reaches the default branch and
     * leaves the intro.
     */
    public int step;

    public BillingViewModel viewModel;

    public Observer<Boolean> observer;

    public ConstraintLayout continueLayout;

    public FrameLayout mainFrame;

    public PreferenceAdapter preferenceAdapter;

    /**
     * Starts true. When false, leaving the intro raises the purchase-screen count and opens the
     * purchase screen instead of main navigation.
     */
    public boolean mainAfterIntro = true;

    @Override
    public void setupWindow() {
        this.requestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intro_screen;
    }

    /**
     * Replaces the frame's content with the given layout. The scene for each layout id is cached
     * on the frame, so repeated calls reuse one Scene.
     */
    public final void showLayout(int scene) {
        // Inflated with no parent, so the view carries no layout params from the frame until
        // addView gives it defaults.
        View view = this.getLayoutInflater().inflate(scene, null);
        FrameLayout frame = this.mainFrame;
        // mainFrame is null until onCreate assigns it; the Kotlin helper then throws
        // UninitializedPropertyAccessException, so the throw null line is never reached.
        if (frame == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainFrame");
            throw null;
        }

        // Old page views are removed before the transition, so the previous page is not kept under
        // the new one.
        frame.removeAllViews();
        ViewGroup sceneRoot = this.mainFrame;
        if (sceneRoot == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainFrame");
            throw null;
        }

        // Scenes are cached per layout on the root view
        Scene layoutScene = Scene.getSceneForLayout(sceneRoot, scene, this);

        // Enter the scene, animated with the default transition
        TransitionManager.go(layoutScene);

        FrameLayout container = this.mainFrame;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainFrame");
            throw null;
        }
        // The inflated page is attached only after the transition call.
        container.addView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this activity, so the same BillingViewModel instance survives configuration
        // changes.
        BillingViewModel model = new ViewModelProvider(this).get(BillingViewModel.class);
        this.viewModel = model;
        this.observer = new TaskDispatcher(this);
        Intrinsics.checkNotNull(model);
        LiveData<Boolean> loadState = model.loadState;
        Observer<Boolean> currentObserver = this.observer;
        Intrinsics.checkNotNull(currentObserver);
        // Observing with this activity as lifecycle owner ties delivery to its lifecycle and
        // removes the observer when the activity is destroyed.
        loadState.observe(this, currentObserver);
        View view = this.findViewById(R.id.cl_continue);
        // Throws if the current layout has no view with this id.
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.cl_continue)");
        this.continueLayout = (ConstraintLayout) view;
        view = this.findViewById(R.id.main_frame);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.main_frame)");
        this.mainFrame = (FrameLayout) view;
        PreferenceAdapter adapter = PreferenceAdapter.getInstance(this);
        Intrinsics.checkNotNullExpressionValue(adapter, "getInstance(this)");
        this.preferenceAdapter = adapter;
        ConstraintLayout layout = this.continueLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clNext");
            throw null;
        }

        layout.setOnClickListener(this);
        // Page 0 is shown here because onClick only shows pages after incrementing step.
        showLayout(R.layout.first_intro);
    }

    @Override
    public void onBackPressed() {
        PreferenceAdapter adapter = this.preferenceAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
            throw null;
        }

        adapter.editor.putBoolean("IS_INTRO_SHOWN", true);
        // commit writes synchronously, so the flag is stored before the next activity starts.
        adapter.editor.commit();
        Intent intent;
        if (this.mainAfterIntro) {
            intent = new Intent(this, MainNavigationActivity.class);
        } else {
            PreferenceAdapter counter = this.preferenceAdapter;
            if (counter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                throw null;
            }

            // Adds one to the stored count, so 2 becomes 3.
            counter.setPurchaseCountScreen(counter.getPurchaseCountScreen() + 1);
            PreferenceAdapter settings = this.preferenceAdapter;
            if (settings == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                throw null;
            }

            if (settings.prefs.getBoolean("splash_christmas_purchase", false)) {
                intent = new Intent(this, PurchaseAfterSplash.class);
            } else {
                intent = new Intent(this, PurchaseAfterSplash.class);
            }
        }
        this.startActivity(intent);
        // Finishing removes the intro from the back stack, so back from the next screen does not
        // return here.
        this.finish();

    }

    @Override
    public void onClick(View v) {
        // Null views and clicks from any other id are ignored.
        if (v != null) {
            if (v.getId() == R.id.cl_continue) {
                // Incremented before the switch. Example: step 2 on the third page becomes 3,
                // which falls to default.
                ++this.step;
                int layoutId;

                switch (this.step) {
                    case 0:
                        layoutId = R.layout.first_intro;
                        this.showLayout(layoutId);
                        break;
                    case 1:
                        layoutId = R.layout.second_intro;
                        this.showLayout(layoutId);
                        break;
                    case 2:
                        layoutId = R.layout.third_intro;
                        this.showLayout(layoutId);
                        break;
                    // Any step above 2 ends the intro; this mirrors onBackPressed step for step.
                    default:
                        PreferenceAdapter adapter = this.preferenceAdapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                            throw null;
                        }

                        adapter.editor.putBoolean("IS_INTRO_SHOWN", true);
                        adapter.editor.commit();
                        Intent intent;
                        if (this.mainAfterIntro) {
                            intent = new Intent(this, MainNavigationActivity.class);
                        } else {
                            PreferenceAdapter counter = this.preferenceAdapter;
                            if (counter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                                throw null;
                            }

                            int count = counter.getPurchaseCountScreen() + 1;
                            counter.setPurchaseCountScreen(count);
                            PreferenceAdapter settings = this.preferenceAdapter;
                            if (settings == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                                throw null;
                            }

                            if (settings.prefs.getBoolean("splash_christmas_purchase", false)) {
                                intent = new Intent(this, PurchaseAfterSplash.class);
                            } else {
                                intent = new Intent(this, PurchaseAfterSplash.class);
                            }
                        }

                        this.startActivity(intent);
                        this.finish();
                }
            }

        }
    }

    static {
        INITIAL_STEP = 0;
    }
}
