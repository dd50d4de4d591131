/*
 * Replaces the application for every Robolectric test so each test starts from a clean app pointed
 * at a local backend. The backend is created once per JVM and kept in a static field. Its URLs are
 * published through system properties, which tests that change them restore from
 * backend.baseUrl(). All static state is cleared before super.onCreate(), so the app's start-up
 * builds every singleton afresh. waitFor lets tests run the main looper while background replies
 * arrive.
 */
package com.belraria.reading.predict.palmistry;

import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.Assert;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import app.cache.LocalCache;
import butterknife.internal.DebouncingOnClickListener;
import app.core.AdIdManager;
import app.core.AppsFlyerTracker;
import app.core.ChannelConfigManager;
import app.core.CustomerManager;
import app.core.LanguageConfig;
import app.core.PalmDataGenerator;
import app.event.EventLogger;
import app.palm.api.service.ApiService;
import app.palm.device.DeviceIdStore;
import app.upload.S3Uploader;
import stubs.backend.BackendServer;

/**
 * Robolectric creates this in place of PalmistryApp (the Test prefix): once per JVM it starts the
 * backend stand-in and points the app at it; before each test it drops the singletons and bus
 * subscribers an earlier test's app left, starts Picasso's provider (Robolectric starts none), then
 * starts the app as the manifest does.
 */
public class TestPalmistryApp extends PalmistryApp {
    /**
     * Static, so it outlives each test's application object. Port 0 lets the server choose a free
     * port, which is read back through baseUrl().
     */
    public static BackendServer backend;

    @Override
    public void onCreate() {
        try {
            if (backend == null) {
                // Serves its replies from stubs/data, resolved against the working directory.
                backend = new BackendServer(0, Paths.get("stubs/data"));
                backend.start();
                System.setProperty("palmistry.api.url", backend.baseUrl() + "/v1/entry");
                System.setProperty("palmistry.s3.endpoint", backend.baseUrl());
            }
            // Nulling EventBus's default instance makes getDefault() build a new bus, which drops
            // the subscribers earlier tests registered.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // A click's re-enabling post dies with the previous test's looper.
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            // If a click in an earlier test left this flag false, the next performClick would be
            // ignored.
            clicks.set(null, true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Each singleton is dropped so that getInstance() builds it again for this test's app, and
        // ready is reset to false.
        LocalCache.instance = null;
        EventLogger.instance = null;
        ApiService.instance = null;
        DeviceIdStore.instance = null;
        AdIdManager.instance = null;
        AppsFlyerTracker.instance = null;
        LanguageConfig.instance = null;
        ChannelConfigManager.instance = null;
        CustomerManager.instance = null;
        PalmDataGenerator.instance = null;
        S3Uploader.instance = null;
        ready = false;
        // Picasso is attached before super.onCreate(), so it has a context before any app code
        // runs.
        new PicassoProvider().attachInfo(this, null);
        super.onCreate();
    }

    /** Runs the main looper until done holds, for replies that come back from the backend's threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 s. Each round runs the main looper's due tasks so
        // callbacks posted from backend threads are delivered. The final assertion fails the test
        // if done never holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Assert.assertTrue(done.getAsBoolean());
    }
}
