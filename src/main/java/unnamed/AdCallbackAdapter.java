package unnamed;

import com.xiang.yun.major.adcore.core.IAdListener;

/**
 * An ad listener that does nothing; subclasses take the events they need.
 */
public class AdCallbackAdapter implements IAdListener {
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String message) {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdClosed() {
    }
}
