package com.ralvevex.app11092;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvevex.app11092.component.DaggerInjector;
import com.ralvevex.app11092.component.Injector;
import com.ralvevex.app11092.component.module.AppModule;

import io.realm.Realm;
import timber.log.Timber;

/**
 * Builds the object graph that every screen and service is injected from, and keeps the activity
 * on screen for the popups that need one.
 */
public class MainApplication extends Application {

    private Injector injector;

    private AppCompatActivity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Configuration.SHOW_LOGS) {
            Timber.plant(new Timber.DebugTree());
        }
        Realm.init(this);
        injector = DaggerInjector.builder().appModule(new AppModule(this)).build();
    }

    public Injector getInjector() {
        return injector;
    }

    public AppCompatActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(AppCompatActivity currentActivity) {
        this.currentActivity = currentActivity;
    }
}
