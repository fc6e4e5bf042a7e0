package zalrorio.camscanner.documentscanner.scannerapp.ui.base;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

/**
 * Base of the screens that show a view binding: once BaseActivity has set up the window, the
 * binding that inflateBinding makes becomes the content, then setupViews runs.
 */
public abstract class BindingActivity<B extends ViewBinding> extends BaseActivity {
    private B binding;

    public abstract B inflateBinding(LayoutInflater inflater);

    public abstract void setupViews();

    public B getBinding() {
        return binding;
    }

    @Override
    public void onSetupViews() {
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
    }
}
