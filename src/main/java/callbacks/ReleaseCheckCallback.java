/*
 * Decides, after MainActivity's release request, whether to offer an update. The server's
 * versionCode is compared with the installed package's long version code, and a dialog is built
 * only when the server's is higher. Its Download button is added only when the stored company has
 * a download URL; otherwise only Later is offered. A failed or incomplete answer, or a finishing
 * activity, ends the check without showing anything.
 */
package callbacks;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.PackageInfoCompat;

import app.session.AuthRepository;

import com.pelnelio.MainActivity;
import com.pelnelio.network.CompanyConfig;
import com.pelnelio.network.ReleaseInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to MainActivity's release check: a newer versionCode than the installed one shows an
 * update dialog (versionName, notes) whose Download button opens the company's downloadUrl.
 * A failed request shows nothing.
 */
public final class ReleaseCheckCallback implements Callback<ReleaseInfo> {
    public final MainActivity activity;

    public ReleaseCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<ReleaseInfo> call, Response<ReleaseInfo> response) {
        ReleaseInfo release = response.body();
        // The answer arrives asynchronously and the dialog needs a live activity, hence the
        // isFinishing check alongside the body checks.
        if (!response.isSuccessful() || release == null || release.getVersionCode() == null || activity.isFinishing()) {
            return;
        }
        long installed;
        try {
            // getLongVersionCode gives one long value on every API level, so the comparison below
            // does not depend on the device's version.
            installed = PackageInfoCompat.getLongVersionCode(
                    activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // Equal counts as up to date: server 12 with installed 12 shows nothing, while server 13
        // shows the dialog.
        if (release.getVersionCode() <= installed) {
            return;
        }
        // Example: versionName "2.1" gives "Version 2.1 is available."; without a name, the
        // versionCode, e.g. 13, is used instead.
        StringBuilder message = new StringBuilder("Version ")
                .append(release.getVersionName() != null ? release.getVersionName() : release.getVersionCode())
                .append(" is available.");
        if (release.getNotes() != null) {
            message.append("\n\n").append(release.getNotes());
        }
        // Read from the session store each time, so the download URL comes from the company stored
        // most recently.
        CompanyConfig company = new AuthRepository(activity, 26).getCompany();
        String downloadUrl = company != null ? company.getDownloadUrl() : null;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage(message)
                .setNegativeButton("Later", null);
        if (downloadUrl != null) {
            builder.setPositiveButton("Download", (dialog, which) ->
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))));
        }
        builder.show();
    }

    @Override
    public final void onFailure(Call<ReleaseInfo> call, Throwable t) {
    }
}
