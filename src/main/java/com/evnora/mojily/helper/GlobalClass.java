/*
 * Collects static helpers used across the app; the class is abstract and every member is static. A
 * static block loads native-lib, and each native method returns a String from that library. The
 * Java methods cover stored user data, files under the app's private files directory, media and
 * Uri lookups, permission and network checks, number formatting, and intents for login, upload and
 * sharing. The user id is read from a private SharedPreferences file, while profile values and the
 * follow list are kept in Paper. Several helpers catch exceptions and return a fallback such as
 * null, 0, false or an empty path instead of throwing.
 */
package com.evnora.mojily.helper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.evnora.mojily.activities.LoginActivity;
import com.evnora.mojily.activities.MadeVideoUploadActivity;
import com.evnora.mojily.activities.MainActivity;

import app.ads.ReadStoragePermissionListener;
import app.ads.WriteStoragePermissionListener;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class GlobalClass {

    static {
        // Runs once, when the class is first used. Every native method here depends on this
        // library being loaded and fails with UnsatisfiedLinkError without it.
        System.loadLibrary("native-lib");
    }

    /**
     * Each native method in this class is implemented in native-lib and returns a String.
     */
    public static native String lvlp1();

    public static native String lvlp2();

    public static native String ai1();

    public static native String ai2();

    public static native String appInstallationurl();

    public static native String appupdate();

    /**
     * Decodes the drawable resource image and writes it as a PNG to files/watermark/watermark.png.
     * The directory is created if it is missing, and any earlier file is replaced.
     */
    public static void saveWatermarkToFile(Context context, int image) {
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),image);
        File myDir = new File( context.getFilesDir() + "/watermark");

        // open the folder
        String watermarkDirectoryPath = myDir.getPath();
        File workingDirectory = new File(watermarkDirectoryPath);

        if (!workingDirectory.exists()) {
            workingDirectory.mkdirs();
        }
        File file = new File (myDir+"/watermark.png");
        // The old file is deleted first. If that delete fails, the check below skips the write and
        // the old image stays.
        if (file.exists ())file.delete ();
        if(!file.exists()){
            try{
                FileOutputStream out = new FileOutputStream(myDir +"/watermark.png");
                // PNG is lossless, so the quality argument of 50 has no effect. Any write failure
                // is rethrown unchecked as a RuntimeException.
                icon.compress(Bitmap.CompressFormat.PNG,50,out);
                out.flush();
                out.close();
            }catch (Exception e){
                throw new RuntimeException(e);
            }
        }


    }

    /**
     * Decodes the file at the largest power-of-two reduction that still covers maxWidth by
     * maxHeight. Returns null when the file does not decode.
     */
    public static Bitmap decodeSampledBitmap(File file, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        // Worked example: for a 4000x3000 image with a maximum of 1000x700, the size doubles to 2
        // (2000x1500) and then to 4 (1000x750). It stops there because 4000/8 is below 1000, so
        // the image is decoded at one quarter size.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public static native String dslp1();

    public static String getUserId(Context context) {
        // Reads UserId from the private preferences file shortvideomojly. An empty string means no
        // user id is stored, and checkLogin relies on that.
        SharedPreferences af = context.getSharedPreferences
                ("shortvideomojly", Context.MODE_PRIVATE);
        af.edit();
        String userId = af.getString("UserId", "");
        return userId;
    }

    /**
     * The profile values below are kept in Paper; each returns "" when nothing is stored.
     */
    public static String getUserName(Context context) {
        // Paper needs init before book() is used. Calling it in each getter lets them run without
        // any earlier setup.
        Paper.init(context);
        return Paper.book().read("user_name", "");
    }

    public static String getUserHandle(Context context) {
        Paper.init(context);
        return Paper.book().read("user_mojilyid", "");
    }

    public static String getUserBio(Context context) {
        Paper.init(context);
        return Paper.book().read("bio", "");
    }

    public static String getUserImage(Context context) {
        Paper.init(context);
        return Paper.book().read("user_image", "");
    }

    public static native String addcomment();

    public static boolean isNotEmpty(CharSequence val) {
        return !(val == null || val.length() == 0);
    }

    public static native String fstlp1();

    public static native String fflp1();

    public static native String fflp2();

    public static native String fflp3();

    public static native String ffulp1();

    public static native String ffulp2();

    public static native String ffulp3();

    public static native String dv();

    public static Integer parseInteger(String val) {
        try {
            // Every non-digit is stripped before parsing, so "1,234 likes" gives 1234 and "-5"
            // gives 5. Input with no digits, or with too many digits for an int, gives 0. A null
            // value is not caught and throws.
            val = val.replaceAll("[\\D]", "");
            int temp2 = Integer.parseInt(val);
            return temp2;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static native String uap1();

    public static native String uap2();

    public static native String getluvn();

    public static void openActivity(Context con, Class<?> cls) {
        con.startActivity(new Intent(con, cls));
    }

    public static native String msfcp1();

    public static native String msfcp2();

    public static void deleteFile(String path) {
        File fdelete = new File(path);
        if (fdelete.exists()) {
           fdelete.delete();
        }
    }

    public static int getMediaDuration(Context context, String path) {
        // Returns the length in milliseconds, as MediaPlayer reports it. The player is released
        // right away so it does not keep holding its native resources.
        MediaPlayer player = MediaPlayer.create(context, Uri.parse(path));
        int duration = player.getDuration();
        player.release();
        return duration;
    }

    public static native String getfavsoundlist();

    public static native String getfavunfavsound();

    public static native String ssp1();

    public static native String vlup1();

    public static native String vlup2();

    /**
     * If src does not exist, the FileInputStream constructor throws before anything else runs.
     * A copy error asks the user to try again; else the upload screen opens when src exists and dst has
     * a non-empty path.
     */
    public static void copyFileAndShare(File src, File dst, Context c) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // Copies in 1 KB chunks until read returns -1 at the end of the file.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } catch (Exception e) {
                e.getMessage();
                // An empty dst path below asks to try again instead of uploading a partial file.
                dst = new File("");
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.getMessage();
            dst = new File("");
        } finally {
            in.close();
            // This runs after both streams are closed, so the upload screen gets dst only once the
            // copy has been fully written. It is also reached when the output file cannot be
            // opened; the outer catch has then cleared dst, so the retry message is shown.
            if (src.exists()) {
                if (!dst.getPath().equalsIgnoreCase("")) {
                    Intent sintent = new Intent(c,
                        MadeVideoUploadActivity.class);
                    sintent.putExtra("path", dst.getPath());
                    sintent.putExtra("Command", "CVU");
                    c.startActivity(sintent);
                } else {
                    Toast.makeText(c, "Please Try Again...!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Shortens counts to one decimal with a k, M, B, T, P or E suffix. For example, 1500 gives
     * 1.5k and 12345678 gives 12.3M. Values below 1000, zero and negative numbers take the plain
     * grouped format instead, so 999 stays 999.
     */
    public static String formatCount(Number number) {
        char[] suffix = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue = number.longValue();
        // value is the digit count minus one and base is the number of whole thousands groups; for
        // 12345678 they are 7 and 2. For 0, log10 is -Infinity, so value becomes a large negative
        // int and the else branch runs.
        int value = (int) Math.floor(Math.log10(numValue));
        int base = value / 3;
        if (value >= 3 && base < suffix.length) {
            return new DecimalFormat("#0.0").format(numValue / Math.pow(10, base * 3)) + suffix[base];
        } else {
            return new DecimalFormat("#,##0").format(numValue);
        }
    }

    public static native String pvp1();

    public static native String pvp2();

    public static native String pvafdp1();

    public static native String pvafdp2();

    public static native String mvlp1();

    public static native String mvlp2();

    public static native String getuserlist();

    public static native String getuserentry();

    public static native String getuserentrynew();

    public static Uri parseUri(String uri) {
        return Uri.parse(uri);
    }

    /**
     * A file Uri gives its path. A content Uri gives the MediaStore DATA column, or null when the
     * provider has none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Any failure during the query is caught and leaves path null. The cursor is closed
        // whenever one was returned.
        try {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return path;
    }

    public static native String getvideolisturl();

    public static native String getprofiledetail();

    public static native String getmyvideo();

    public static native String getnl();

    public static native String getnr();

    public static native String getuploadvideov2();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this returns null, which gives false. Otherwise the result is
        // true when the network is connected or is connecting.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public static boolean hasCamera(Context context) {
        // FEATURE_CAMERA_ANY counts front, back and external cameras.
        if (context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_ANY)) {
            return true;
        }
        return false;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array gives true, because the loop has nothing to check. Otherwise the method
        // returns false at the first permission that is not granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when storage can be read. Otherwise it shows message in a dialog whose OK button asks
     * for the permission (request code 1), and returns false; context must be an Activity.
     */
    public static boolean checkReadStoragePermission(Context context, String message) {
        if (hasPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
            return true;
        }
        new AlertDialog.Builder(context).setMessage(message).setCancelable(true)
                .setPositiveButton(android.R.string.ok, new ReadStoragePermissionListener(context)).show();
        return false;
    }

    /**
     * The same for writing to storage, with request code 2.
     */
    public static boolean checkWriteStoragePermission(Context context, String message) {
        if (hasPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            return true;
        }
        new AlertDialog.Builder(context).setMessage(message).setCancelable(true)
                .setPositiveButton(android.R.string.ok, new WriteStoragePermissionListener(context)).show();
        return false;
    }

    public static native String getlikedvideo();

    public static native String getlikeunlikevideourl();

    public static native String getcommentlist();

    public static native String sup1();

    public static native String getueun();

    public static native String getuepu();

    public static native String uvp1();

    /**
     * Creates each missing directory in order, but the result reflects only the last mkdirs that
     * ran. It is false when every directory already exists, and an exception leaves the result as
     * it was. For example, with ["a","b"] where a is missing and b exists, it returns true from
     * creating a.
     */
    public static boolean createDirectories(String[] path) {
        boolean flag = false;
        try {
            int len = path.length;
            for (int i = 0; i < len; i++) {
                File dir = new File(path[i]);
                if (!dir.exists()) {
                    flag = dir.mkdirs();
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return flag;
    }

    public static native String getmca();

    /**
     * Returns files/downloads with a trailing slash. If the directory already exists, its files
     * are deleted first, so each call discards earlier downloads and starts from an empty folder.
     */
    public static String getDownloadPath(Context context) {
        String filepath = "";
        try {

            filepath = context.getFilesDir() + "/downloads";
            File dir = new File(filepath);
            if (!dir.exists()) {
                dir.mkdirs();
            } else {
                String directory = dir.getPath();
                deleteFilesInDirectory(directory);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return filepath + "/";
    }

    /**
     * Deletes only the direct children of the directory, not recursively; a non-empty subdirectory
     * stays because File.delete fails on it. For a missing directory, listFiles returns null and
     * the resulting exception is caught, so nothing is deleted.
     */
    public static void deleteFilesInDirectory(String path) {
        try {
            String directory = path;
            File dir = new File(directory);
            File[] files = dir.listFiles();
            int len = files.length;
            for (int i = 0; i < len; i++) {
                File file = files[i];
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public static native String getsearchedsound();

    public static native String afdp1();

    public static native String searchuser();

    public static native String getsearchedvideo();

    public static native String addfollowingdetail();

    public static native String afdp2();

    public static native String afdp3();

    public static native String uvp2();

    public static native String uvp3();

    public static native String uvp4();

    public static native String uvp5();

    public static native String getsoundpickerurl();

    public static String getFileName(URL extUrl) {
        // URL.getFile includes the query but not the fragment. For a file part of /a/clip.mp4?x=1,
        // the text after the last slash is cut at the ? to give clip.mp4. The # split handles
        // names that still contain one.
        String path = extUrl.getFile();
        String finalPiece = path.substring(path.lastIndexOf('/') + 1);
        String[] stringParts = finalPiece.split("\\?");
        String filename = stringParts[0];
        stringParts = filename.split("#");
        filename = stringParts[0];
        return filename;
    }

    /**
     * Uses Integer.parseInt, so "+7" and "-7" count as integers. Null, blanks, decimals and values
     * outside the int range give false.
     */
    public static boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Divides by 1024*1024 and rounds to two decimals. For example, 5000000 bytes gives 4.77 and
     * 1572864 gives 1.5.
     */
    public static double bytesToMegabytes(long bytes) {
        DecimalFormat sizeFormatter = new DecimalFormat("0.00");
        double megaBytes = bytes / 1048576f; // 1024 * 1024, divided as float
        return Math.round(megaBytes * 100.0) / 100.0;
    }

    /**
     * dp to whole pixels for the context's display, e.g. 3dp at density 2.0 gives 6.
     */
    public static int dpToPx(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Same as above for the system display; needs no Context, so it works in static initialisers.
     */
    public static int dpToPx(int dp) {
        // The cast truncates toward zero, so 3dp at density 1.5 gives 4.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Returns the text after the last dot, in lower case, so "Clip.MP4" gives "mp4". A name with
     * no dot, or with its only dot at index 0 as in ".nomedia", gives null.
     */
    public static String getFileExtension(String strFilePath1) {
        String extension = null;
        int i = strFilePath1.lastIndexOf(".");
        if (i > 0) {
            extension = strFilePath1.substring(i + 1).toLowerCase();
        }
        return extension;
    }

    public static native String uep1();

    public static native String uep2();

    public static native String uep3();

    public static native String uep4();

    public static native String uep5();

    /**
     * Returns null when the directory is missing or unreadable, because listFiles returns null
     * there. Shorter names come first, so rawvideo_2 comes before rawvideo_10 (recording order).
     */
    public static String[] listFilePaths(String path) {
        String[] allFiles = null;
        try {
            String directoryPath = path;
            File directory = new File(directoryPath);
            File[] files = directory.listFiles();
            // A null result from listFiles makes this sort throw, and the catch then leaves
            // allFiles null. Names of equal length fall back to File.compareTo, which orders them
            // by path text.
            Arrays.sort(files, (a, b) -> a.getName().length() != b.getName().length() ? a.getName().length() - b.getName().length() : a.compareTo(b));

            allFiles = new String[files.length];
            int index = 0;
            int length = files.length;
            for (int i = 0; i < length; i++) {
                allFiles[index++] = files[i].getPath();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return allFiles;
    }

    /**
     * Unwraps ContextThemeWrapper contexts through getBaseContext until an AppCompatActivity is found. Any other context gives
     * null.
     */
    public static AppCompatActivity getAppCompatActivity(Context context) {
        // Recurses through getBaseContext. Only the appcompat ContextThemeWrapper type imported
        // here is unwrapped, so any other wrapper ends in null.
        if (context == null) return null;
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        }
        if (context instanceof ContextThemeWrapper) {
            return getAppCompatActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Sends every Uri in the list through one ACTION_SEND_MULTIPLE chooser. A promotional text
     * with a store link built from MainActivity.packageName is attached.
     */
    public static void shareVideos(ArrayList<Uri> list, Context c){
        try {
            Intent shareIntent = new Intent();
            //multiple video
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("*/*");
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    "Download App And Watch Short Video --\n *Mojily* ... \uD83D\uDE0D \uD83D\uDC4D \n" +
                            "https://play.google.com/store/apps/details?id=" +
                            MainActivity.packageName);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);
            c.startActivity(Intent.createChooser(shareIntent, "Share To...."));

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public static native String sfp1();

    public static native String sfp2();

    public static native String sfup1();

    public static native String sfup2();

    /**
     * When no user id is stored, this opens LoginActivity and returns false. Callers should
     * continue only on true, and every false result starts the login screen.
     */
    public static Boolean checkLogin(Context c) {
        String UserID = getUserId(c);
        if (TextUtils.isEmpty(UserID)) {
            c.startActivity(new Intent(c, LoginActivity.class));
            return false;
        }
        return true;
    }

    public static native String sup2();

    /**
     * Joins the ids with a trailing comma, so ["a","b"] becomes "a,b,". An empty list stores "",
     * and each call overwrites the earlier follow_user value.
     */
    public static void saveFollowList(Context context, ArrayList<String> followList){
        String followListStr = "";
        Paper.init(context);
        for (String follow: followList) {
            if(followListStr.isEmpty()){
                followListStr = follow + ",";
            }else {
                followListStr = followListStr + follow + ",";
            }
        }
        Paper.book().write("follow_user", followListStr);
    }

    public static native String pep0();

}
