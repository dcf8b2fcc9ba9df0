/*
 * Holds the app's process-wide state and helpers: static fields that screens read and write to
 * pass names, folders, colors and flags to each other, plus name cleaners, toasts and time stamps.
 * The static block fills in the defaults once, when the class is first used, and builds the
 * external folders under the external storage root. Nothing here is synchronized, so for every
 * field the last write wins. Some helpers work in pairs: sanitizeName marks apostrophes and
 * restoreQuotes turns them back, and stripExtension peels off the app's layered file suffixes.
 */
package com.dalvivex.extranote;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

final class AppUtils
{
    public static boolean isSelecting;
    public static File currentDir;
    public static CheckList checkList;
    public static Calendrier calendar;
    /**
     * Shown in the toast that RemoveImageClickListener raises after an image is imported.
     */
    public static String selectedName;
    public static String[] fileNames;
    public static int counter;
    public static int status;
    public static int mode;
    public static int screenHeight;
    /**
     * Set by ScanImagesClickListener to the number of image files it counted, just before the mail
     * dialog opens.
     */
    public static int fileTotal;
    public static String appName;
    public static String packageName;
    public static int cellWidth;
    public static int priorityNotification;
    public static int xstep;
    public static int primaryTextColor;
    public static int linkColor;
    /**
     * MailListAdapter uses it for both the title and the date text of each mail row.
     */
    public static int titleColor;
    public static int dayColumn;
    public static int encryption;
    public static int longPressPosition;
    public static int availableWidth;
    public static int availableHeight;
    public static int mailBackgroundColor;
    public static int backgroundColor;
    public static int alpha;
    public static int verticalMargin;
    public static int folderBackgroundColor;
    public static int screenWidth;
    public static int secondaryTextColor;
    public static int lastId;
    public static int grayColor;
    public static int columns;
    public static float paddingSmall;
    public static float fontSize;
    public static float noteLineSpacing;
    public static float noteTextSize;
    public static boolean dirty;
    public static boolean locked;
    public static boolean encrypted;
    public static boolean hidden;
    public static boolean enabled;
    public static boolean showTitle;
    public static boolean autoSave;
    public static boolean syncOnExit;
    public static boolean confirmExit;
    public static boolean showPreview;
    public static boolean skipDismiss;
    public static String appDirPath;
    public static String databasesPath;
    public static String notesPath;
    public static String settingsPath;
    public static String appDataPath;
    public static String appExternalPath;
    public static String notesExternalPath;
    public static String emailPath;
    public static String backupEnabled;
    public static String syncEnabled;
    public static String themeName;
    public static String settingsFileName;
    public static String prioritySortKey;
    public static String signsBackupName;
    public static String noteText;
    public static String pendingBody;
    /**
     * Base name, without ".txt", of the mail file that MailViewerConfirmDeleteClickListener
     * deletes from emailDir.
     */
    public static String currentFileName;
    public static String pendingSubject;
    /**
     * The pattern MailListAdapter passes to android.text.format.DateFormat to show each mail's
     * modified time.
     */
    public static String dateFormat;
    public static String caseSortKey;
    public static String keepPolicy;
    public static String alignment;
    public static String separator;
    /**
     * It is static final but still assigned in the static block: Java allows exactly one
     * assignment there, and it must come after appDirPath has a value.
     */
    public static final String appDirCopy;
    public static String singleMode;
    public static String itemTextColor;
    public static String itemBackgroundColor;
    public static String showPathKey;
    public static File rootDir;
    public static File notesDir;
    public static File emailDir;
    public static File settingsDir;
    public static File dcimDir;
    public static File sdRoot;
    public static File calendarDir;
    /**
     * The folder ScanImagesClickListener lists; ImageLoaderThread points it back at notesDir when
     * loading fails.
     */
    public static File currentNotesDir;
    public static int actionBarHeight;
    /**
     * A one-shot flag: when it is set, MailListDoneClickListener clears it and skips the done
     * action.
     */
    public static boolean exitRequested;
    public static int textBackgroundColor;
    public static int drawingBackgroundColor;
    public static int photoBackgroundColor;
    public static int audioBackgroundColor;
    public static int noteTextColor;
    public static int smallerScreenSide;
    public static int rowHeight;
    public static String defaultDirPath;
    public static String recipientEmail;
    
    /**
     * Runs once, on first use of the class. Order matters: the path strings are built from
     * packageName, so they must come after it, and the File fields are built from those strings.
     */
    static
    {
        appName = "ExtraNote";
        packageName = "com.dalvivex.extranote";
        cellWidth = 30;
        priorityNotification = 5;
        xstep = 30;
        primaryTextColor = Color.WHITE;
        linkColor = Color.YELLOW;
        titleColor = Color.WHITE;
        dayColumn = 0;
        encryption = 0;
        longPressPosition = 0;
        availableWidth = 0;
        availableHeight = 0;
        // ARGB value: alpha 0xCC (204 of 255, about 80% opaque) over the gray CCCCCC;
        // MailListAdapter paints mail rows with it.
        mailBackgroundColor = 0xCCCCCCCC;
        backgroundColor = Color.BLACK;
        alpha = 255;
        verticalMargin = 30;
        folderBackgroundColor = 0;
        screenWidth = 1;
        // As an ARGB int, -1 is 0xFFFFFFFF, the same value as Color.WHITE.
        secondaryTextColor = -1;
        lastId = -1;
        grayColor = 0xFF999999;
        columns = 4;
        paddingSmall = 10F;
        fontSize = 18F;
        noteLineSpacing = 10F;
        noteTextSize = 18F;
        dirty = false;
        locked = false;
        encrypted = false;
        hidden = false;
        enabled = false;
        showTitle = true;
        autoSave = false;
        syncOnExit = false;
        confirmExit = false;
        showPreview = true;
        skipDismiss = false;
        // Paths that start with "/" followed by packageName are later joined to the external
        // storage root; the /data/data ones name the app's private data folders directly.
        appDirPath = "/" + packageName + "/";
        databasesPath = "/data/data/" + packageName + "/databases/";
        notesPath = "/data/data/" + packageName + "/notes/";
        settingsPath = "/" + packageName + "/settings/";
        appDataPath = "/data/data/" + packageName;
        appExternalPath = "/" + packageName;
        notesExternalPath = "/" + packageName + "/notes/";
        emailPath = "/" + packageName + "/email/";
        backupEnabled = "no";
        syncEnabled = "no";
        themeName = "dark";
        settingsFileName = "settingstxt";
        prioritySortKey = "priority";
        signsBackupName = "signsbackup";
        String preDefinedBlank = "";
        noteText = preDefinedBlank;
        pendingBody = preDefinedBlank;
        currentFileName = preDefinedBlank;
        pendingSubject = preDefinedBlank;
        dateFormat = "MM/dd/yyyy hh:mm a";
        caseSortKey = "casesort";
        keepPolicy = "keep";
        alignment = "bottom";
        separator = "/";
        appDirCopy = appDirPath;
        singleMode = "one";
        itemTextColor = preDefinedBlank;
        itemBackgroundColor = preDefinedBlank;
        showPathKey = "showpath";
        // Each File joins its path to the external storage directory as it was read when the class
        // loaded; a later change of that root is not picked up.
        rootDir = new File(Environment.getExternalStorageDirectory(), "");
        notesDir = new File(Environment.getExternalStorageDirectory(), notesExternalPath);
        emailDir = new File(Environment.getExternalStorageDirectory(), emailPath);
        settingsDir = new File(Environment.getExternalStorageDirectory(), settingsPath);
        dcimDir = new File(Environment.getExternalStorageDirectory(), "/DCIM/");
        sdRoot = new File(Environment.getExternalStorageDirectory(), "/");
        calendarDir = new File(Environment.getExternalStorageDirectory(), "/" + packageName + "/Calendar/");
        // Shares the same File object as notesDir until some screen assigns another folder.
        currentNotesDir = notesDir;
        actionBarHeight = 0;
        noteTextColor = Color.WHITE;
        defaultDirPath = "/";
        recipientEmail = preDefinedBlank;
    }

    AppUtils()
    {
    }

    /**
     * Trims the text, swaps every apostrophe for a marker sequence that restoreQuotes turns back
     * into an apostrophe, and drops only one leading dot, so "..x" becomes ".x". A null text
     * throws NullPointerException at trim().
     */
    public static String sanitizeName(String text)
    {
        String trimmed = text.trim();
        trimmed = trimmed.replaceAll("\'", "\ufffdA\ufffd");
        if (trimmed.startsWith("."))
            trimmed = trimmed.substring(1);
        return trimmed;
    }

    public static void showToast(Context context, String str)
    {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorToast(Context context, String str, Exception ex)
    {
        // String concatenation turns a null getMessage() into the word "null" at the end of the
        // toast.
        Toast.makeText(context, str + " " + ex.getMessage(), Toast.LENGTH_LONG).show();
    }

    public static boolean isStorageMounted()
    {
        // True only for MEDIA_MOUNTED; a read-only mount reports MEDIA_MOUNTED_READ_ONLY and gives
        // false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Builds year-month-day-hour.minute.second in the device's default zone with no zero padding,
     * so a time of 9:07:02 ends in "-9.7.2". The parts are not fixed width.
     */
    public static String currentTimestamp()
    {
        TimeZone currentTimeZone = TimeZone.getDefault();
        Calendar calendar = new GregorianCalendar(currentTimeZone);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1; HOUR_OF_DAY below runs from 0 to 23.
        int month = 1 + calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);

        String dayToString = String.valueOf(day);
        String monthToString = String.valueOf(month);
        String yearToString = String.valueOf(year);
        String hourToString = String.valueOf(hour);
        String minutesToString = String.valueOf(minutes);
        String secondsToString = String.valueOf(seconds);
        
        return String.valueOf(yearToString) + "-" + monthToString + "-" + dayToString + "-" + hourToString + "." + minutesToString + "." + secondsToString;
    }

    public static String escapeQuotes(String text)
    {
        return text.replaceAll("\'", "\'");
    }

    public static void showLongToast(Context context, String str)
    {
        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds an int from month, day, hour, minute and second in a UTC-8 zone (-28800000 ms is -8
     * hours), with daylight time from the first Sunday of April to the last Sunday of October,
     * both at 2:00 (7200000 ms). The parts are joined with no padding, so month 3, day 5 at
     * 9:07:02 gives "35972", which parses to 35972.
     */
    public static int pacificDateKey()
    {
        // The first zone ID listed for that offset is used only as a name; the actual rules come
        // from the SimpleTimeZone built on the next line.
        String[] TimeZoneNames = TimeZone.getAvailableIDs(-28800000);
        SimpleTimeZone pacificTime = new SimpleTimeZone(-28800000, TimeZoneNames[0]);
        pacificTime.setStartRule(Calendar.APRIL, 1, Calendar.SUNDAY, 7200000);
        pacificTime.setEndRule(Calendar.OCTOBER, -1, Calendar.SUNDAY, 7200000);
        Calendar calendar = new GregorianCalendar(pacificTime);
        int month = 1 + calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        String dayStr = String.valueOf(day);
        String monthStr = String.valueOf(month);
        String hourStr = String.valueOf(hour);
        String minutesStr = String.valueOf(minutes);
        String secondsStr = String.valueOf(seconds);
        return Integer.parseInt(String.valueOf(monthStr) + dayStr + hourStr + minutesStr + secondsStr);
    }

    /**
     * Puts a backslash before each space, apostrophe, *, ?, `, ;, &, ( and ). Each pattern is a
     * regex, so metacharacters are escaped in it, and the doubled backslash in each replacement
     * yields one literal backslash. No later pattern matches a backslash, so no inserted backslash
     * is escaped twice. Example: "my file(1)" becomes my\ file\(1\).
     */
    public static String escapeShellChars(String str)
    {
        str = str.replaceAll(" ", "\\\\ ");
        str = str.replaceAll("\'", "\\\\'");
        str = str.replaceAll("\\*", "\\\\*");
        str = str.replaceAll("\\?", "\\\\?");
        str = str.replaceAll("\\`", "\\\\`");
        str = str.replaceAll("\\;", "\\\\;");
        str = str.replaceAll("\\&", "\\\\&");
        str = str.replaceAll("\\(", "\\\\(");
        str = str.replaceAll("\\)", "\\\\)");
        str = str.replaceAll("\\\ufffd", "\u032C");
        str = str.replaceAll("\\\ufffd", "\u0329");
        str = str.replaceAll("\\\ufffd", "\u033B");
        str = str.replaceAll("\\\ufffd", "\u032B");
        str = str.replaceAll("\\\ufffd", "\ufffd");
        str = str.replaceAll("\\\ufffd", "\ufffd\ufffd");
        str = str.replaceAll("\\\ufffd", "\u0322");
        str = str.replaceAll("\\\ufffd", "\u0324");
        return str;
    }

    /**
     * The loop drops every leading dot until none is left; then * / ? : | \ " and ; are deleted
     * anywhere in the text. Example: "..a/b:c" becomes "abc". Input made only of these characters
     * becomes empty, which MailWriterSendClickListener rejects.
     */
    public static String sanitizeFileName(String str)
    {
        for (; str.startsWith("."); str = str.substring(1));

        str = str.replaceAll("\\*", "");
        str = str.replaceAll("\\/", "");
        str = str.replaceAll("\\?", "");
        str = str.replaceAll("\\:", "");
        str = str.replaceAll("\\|", "");
        str = str.replaceAll("\\\\", "");
        str = str.replaceAll("\\\"", "");
        str = str.replaceAll("\\;", "");
        str = str.replaceAll("\ufffd", "");
        return str;
    }

    /**
     * Uses the same leading-dot loop and deletions as sanitizeFileName, and also removes # $ % ^ &
     * ( ) _ and +, so "my_note(2)" becomes "mynote2".
     */
    public static String sanitizeStrictName(String str)
    {
        for (; str.startsWith("."); str = str.substring(1));

        str = str.replaceAll("\\*", "");
        str = str.replaceAll("\\/", "");
        str = str.replaceAll("\\?", "");
        str = str.replaceAll("\\:", "");
        str = str.replaceAll("\\|", "");
        str = str.replaceAll("\\\\", "");
        str = str.replaceAll("\\\"", "");
        str = str.replaceAll("\\;", "");
        str = str.replaceAll("\\#", "");
        str = str.replaceAll("\\$", "");
        str = str.replaceAll("\\%", "");
        str = str.replaceAll("\\^", "");
        str = str.replaceAll("\\&", "");
        str = str.replaceAll("\\(", "");
        str = str.replaceAll("\\)", "");
        str = str.replaceAll("\\_", "");
        str = str.replaceAll("\\+", "");
        str = str.replaceAll("\ufffd", "");
        return str;
    }

    /**
     * Trims, then turns sanitizeName's marker back into apostrophes; a leading dot that
     * sanitizeName removed is not put back.
     */
    public static String restoreQuotes(String str)
    {
        str = str.trim();
        str = str.replaceAll("\ufffdA\ufffd", "\'");
        return str;
    }

    /**
     * Cuts the last extension, then peels further known suffixes in a fixed order (.chk, .enc,
     * .fnc, .txt, .jpg, .png, .3gp), each at most once and case-sensitive. Examples:
     * "photo.jpg.enc" becomes "photo.jpg" and then "photo", while "a.JPG.enc" stops at "a.JPG".
     */
    public static String stripExtension(String str)
    {
        String result;
        // The test is > 0, not >= 0, so a name with no dot, or whose only dot is the first
        // character such as ".hidden", is returned unchanged.
        if (str.lastIndexOf(".") > 0)
        {
            result = str.substring(0, str.lastIndexOf("."));

            if (result.endsWith(".chk"))
                result = result.substring(0, result.lastIndexOf("."));
            if (result.endsWith(".enc"))
                result = result.substring(0, result.lastIndexOf("."));
            if (result.endsWith(".fnc"))
                result = result.substring(0, result.lastIndexOf("."));
            
            if (result.endsWith(".txt"))
            {
                Integer extIndex = Integer.valueOf(result.lastIndexOf("."));
                // The ".chk.txt" check is made on the original name
                if (str.endsWith(".chk.txt"))
                    extIndex = extIndex - 4;
                
                // The index is measured on result but applied to str; both start with the same
                // prefix, so the positions match. For "memo.txt.fnc", result "memo.txt" gives
                // index 4 and the output is "memo".
                result = str.substring(0, extIndex);
            }

            if (result.endsWith(".jpg"))
                result = result.substring(0, result.lastIndexOf("."));
            if (result.endsWith(".png"))
                result = result.substring(0, result.lastIndexOf("."));
            if (result.endsWith(".3gp"))
                result = result.substring(0, result.lastIndexOf("."));
        }
        else
        {
            result = str;
        }
        return result;

    }

}
