/*
 * Calls helpers from the utils and widget packages the way the screens call them.
 * ProfileUploader.uploadVoice is tried with empty, missing and real paths, and PermissionRequester
 * goes through a denial and a grant. It also checks the EducationDataUtils lookups, date
 * formatting and the hex digest. Callbacks write into local arrays or lists, and the asserts read
 * these after the calls return.
 */
package com.fennorix.nep.student.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.widget.ProfileUploader;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Uploads, permission requests, grade names, dates and digests as the screens call them. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    /**
     * Handler with empty bodies, for uploads whose replies are never examined.
     */
    private static final AsyncHttpResponseHandler NO_REPLY = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    };

    @Test
    public void voiceUploadChecksTheFileThenStopsAtTheBlankUrl() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty path must end with the no_dic toast.
        ProfileUploader.uploadVoice(activity, NO_REPLY, "");
        assertEquals(activity.getString(R.string.no_dic), ShadowToast.getTextOfLatestToast());
        final Throwable[] failure = {null};
        // A path with no file behind it must reach onFailure with a FileNotFoundException; the
        // assert right after the call shows this arrives before uploadVoice returns.
        ProfileUploader.uploadVoice(activity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                failure[0] = error;
            }
        }, "/nowhere/a.mp3");
        assertTrue(failure[0] instanceof java.io.FileNotFoundException);
        // A real temp file, even an empty one, passes the file check, so the call goes on to build
        // the request URL, which must throw IllegalArgumentException.
        java.io.File voice = java.io.File.createTempFile("voice", ".mp3");
        try {
            ProfileUploader.uploadVoice(activity, NO_REPLY, voice.getPath());
            fail("getRequestUrl(\"\") should throw");
        } catch (IllegalArgumentException expected) {
            // the upload has no API code
        }
    }

    @Test
    public void permissionIsAskedOnceAndTheAnswerReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        PermissionRequester requester = new PermissionRequester(activity, new PermissionCallback() {
            @Override
            public void onPermissionGranted(String permission) {
                answers.add("granted");
            }

            @Override
            public void onPermissionAutoGranted(String permission) {
                answers.add("auto");
            }

            @Override
            public void onPermissionDenied(String permission) {
                answers.add("denied");
            }
        });
        // The first request must reach the activity with request code 7.
        requester.requestPermission(Manifest.permission.CAMERA, 7);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A result for code 7 with PERMISSION_DENIED, followed by a result carrying code 3 with
        // PERMISSION_GRANTED.
        requester.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        requester.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // Grants CAMERA in the shadow, so the request with code 8 finds it already held.
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        requester.requestPermission(Manifest.permission.CAMERA, 8);
        // Exactly two answers come out of the three calls, denied and then granted; no auto answer
        // appears, although CAMERA was already held when code 8 was requested.
        assertEquals("[denied, granted]", answers.toString());
    }

    @Test
    public void gradeNamesAndCodesMapBothWays() {
        // Names and codes map both ways. An empty code gives an empty name, and an unknown code
        // such as 99 gives the four-letter text null, not a Java null.
        assertEquals("Grade 1", EducationDataUtils.gradeNameOf("1"));
        assertEquals("1", EducationDataUtils.gradeCodeOf("Grade 1"));
        assertEquals("", EducationDataUtils.gradeNameOf(""));
        assertEquals("null", EducationDataUtils.gradeNameOf("99"));
        // the degree and province pickers
        assertEquals("4 Doctor", EducationDataUtils.loadDegrees(0).get(3).getId() + " " + EducationDataUtils.loadDegrees(0).get(3).getName());
        // As with degrees, where index 3 holds ID 4, list positions start at 0 and IDs at 1: index
        // 26 holds ID 27.
        assertEquals(34, EducationDataUtils.loadProvinces(0).size());
        assertEquals("Beijing", EducationDataUtils.loadProvinces(0).get(0).getName());
        assertEquals("27 Shaanxi", EducationDataUtils.loadProvinces(0).get(26).getId() + " " + EducationDataUtils.loadProvinces(0).get(26).getName());
    }

    @Test
    public void datesFormatByPatternAndDigestStopsAtTheBlankAlgorithm() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, so Calendar.MARCH is month 2 and prints as 03; milliseconds
        // are left as they are, and the date-only pattern never shows them.
        calendar.set(2024, Calendar.MARCH, 5, 9, 7, 0);
        assertEquals("2024-03-05", DateUtils.formatDateWithPattern(calendar.getTime(), "yyyy-MM-dd"));
        // A null date formats to an empty string instead of throwing.
        assertEquals("", DateUtils.formatDateWithPattern(null, "yyyy-MM-dd"));
        assertEquals("", HashUtils.computeHexDigest("abc"));
    }
}
