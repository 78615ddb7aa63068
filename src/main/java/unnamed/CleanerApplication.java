package unnamed;

import android.app.Application;

public class CleanerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppHolder.Holder.application.context = this;
    }
}
