package tasks;

import android.app.Activity;

import app.auth.AuthFlowCallback;
import app.auth2.ApkSigningBlockReader;
import app.auth2.CompanyResolver;
import app.session.AuthRepository;

import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Runs on its own thread: the candidate company slugs are the provider value the app's own APK
 * carries in its signing block (UTF-8, split on spaces, commas, semicolons and slashes), then the
 * saved slug. They are resolved through CompanyResolver on the main thread.
 */
public final class CompanyLookupTask implements Runnable {
    public final Activity activity;
    public final AuthRepository session;
    public final AuthFlowCallback callback;

    public CompanyLookupTask(Activity activity, AuthRepository session, AuthFlowCallback callback) {
        this.activity = activity;
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final void run() {
        List<String> candidates = new ArrayList<>();
        byte[] value = null;
        try (RandomAccessFile apk = new RandomAccessFile(activity.getPackageCodePath(), "r")) {
            value = ApkSigningBlockReader.findV2SignatureBlock(apk);
        } catch (Exception e) {
            // no APK to read: no APK candidates
        }
        if (value != null) {
            for (String part : new String(value, StandardCharsets.UTF_8).split("[\\s,;/]+")) {
                String slug = part.trim().toLowerCase(Locale.ROOT);
                if (!slug.isEmpty() && !candidates.contains(slug)) {
                    candidates.add(slug);
                }
            }
        }
        String saved = session.getSlug();
        if (saved != null && !saved.isEmpty() && !candidates.contains(saved)) {
            candidates.add(saved);
        }
        CompanyResolver.mainHandler.post(() -> CompanyResolver.resolveFromSegments(candidates, session, callback));
    }
}
