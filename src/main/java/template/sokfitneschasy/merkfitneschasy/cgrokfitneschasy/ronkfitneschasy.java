/*
 * Supplies two JSON documents, ad settings and content, parsed with Gson into mAdmob and mData and
 * handed over through CompleteCallback. The static update flag decides the source. While it is
 * true, getData starts DownloadJSON and ignores the cached files. A download where both documents
 * arrive writes them to private files and clears the flag for the rest of the process. After that,
 * getData delivers from the files synchronously. A downloaded result is delivered only after
 * Picasso has finished prefetching every listed picture.
 */
package template.sokfitneschasy.merkfitneschasy.cgrokfitneschasy;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ronkfitneschasy {
    /**
     * Shared by all instances. Stays true after a failed download, so the next getData retries the
     * network.
     */
    private static boolean update = true;
    private Activity activity;
    /**
     * Static count of pictures queued for prefetch by the latest download. The picture callback
     * compares against it to decide when everything is done.
     */
    private static int sizeData;
    ronkfitneschasy(Activity activity){
        this.activity = activity;
    }
    /**
     * With update true, both files are still read here but not delivered, and the download's
     * callback arrives later on the main thread. If either file is missing or unreadable, nothing
     * is delivered from cache.
     */
    public void getData(final CompleteCallback completeCallback) {
        if(update) new DownloadJSON(completeCallback).execute();
        String  adJSON = null,
                data = null;
        try {
            FileInputStream inputStream = activity.openFileInput("settings.json");
            InputStreamReader isr = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(isr);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) builder.append(line);
            reader.close();
            adJSON = builder.toString();
        } catch (Exception e) {
        }
        try {
            FileInputStream inputStream = activity.openFileInput("data.json");
            InputStreamReader isr = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(isr);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) builder.append(line);
            reader.close();
            data = builder.toString();
        } catch (Exception e) {
        }
        // Cached delivery happens before getData returns, so callers must be ready for a
        // synchronous callback.
        if(adJSON!=null && data!= null && !update)
            completeCallback.onComplete(new Gson().fromJson(adJSON, mAdmob.class),
                    new Gson().fromJson(data, mData.class), activity);
    }
    interface CompleteCallback {
        void onComplete(mAdmob mAdmob, mData mData, Context context);
    }

    /**
     * Fetches the settings URL into json[0] and the data URL into json[1]. A failure leaves that
     * slot null.
     */
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {
        private final CompleteCallback completeCallback;
        private final String[] json = new String[2];

        DownloadJSON(CompleteCallback completeCallback) {
            this.completeCallback = completeCallback;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            BufferedReader readJson = null, readData = null;
            try {
                URL url = new URL(activity.getResources().getString(R.string.linkJsonAdmob));
                readJson = new BufferedReader(new InputStreamReader(url.openStream()));
                StringBuilder builder = new StringBuilder();
                char[] chars = new char[1024];
                int read;
                while ((read = readJson.read(chars)) != -1) builder.append(chars, 0, read);
                json[0] = builder.toString();
            } catch (Exception e) {
            } finally {
                try {
                    if (readJson != null) readJson.close();
                } catch (Exception e) {
                }
            }

            try {
                URL url = new URL(activity.getResources().getString(R.string.linkJsonData));
                readData = new BufferedReader(new InputStreamReader(url.openStream()));
                StringBuilder builder = new StringBuilder();
                char[] chars = new char[1024];
                int read;
                while ((read = readData.read(chars)) != -1) builder.append(chars, 0, read);
                json[1] = builder.toString();
            } catch (Exception e) {
            } finally {
                try {
                    if (readData != null) readData.close();
                } catch (Exception e) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Both documents are required. If either is missing, nothing is cached or delivered
            // and update stays true.
            if (json[0] != null && json[1] != null) {
                // Writes the cache and clears update before any picture is fetched.
                setData(json[0], json[1]);
                // Parsed here only to list picture URLs. The delivery below parses both documents
                // again.
                mData data = new Gson().fromJson(json[1], mData.class);
                // Deliver the result once every picture fetch has ended
                Callback callbackPicasso = new Callback() {
                    // One counter shared by every fetch in the loop below. Every fetch increases it
                    // when it ends, whether or not it succeeded.
                    int i=0;
                    @Override
                    public void onSuccess() {
                        i++;
                        Log.i("ronkfitneschasy", "onSuccess: i="+i+"; sizeData="+ sizeData);
                        // With sizeData 3, the third fetch to end triggers delivery.
                        if (i >= sizeData)
                            completeCallback.onComplete(new Gson().fromJson(json[0], mAdmob.class),
                                    new Gson().fromJson(json[1], mData.class), activity);
                    }
                    @Override
                    public void onError(Exception e) {
                        // A failed picture counts as ended, so one bad URL cannot hold back
                        // delivery.
                        onSuccess();
                    }
                };
                // Keys are probed as data1, data2, and so on, up to the map size. For example, a
                // map with 3 entries checks data1 to data3. Entries under other names, or without
                // picurl, are not fetched or counted. All are counted before any fetch starts, as a
                // cached picture reports at once.
                List<String> picurls = new ArrayList<>();
                for(int i=0; i< data.data.size();i++) {
                    if(data.data.get("data"+(i+1))!= null && data.data.get("data"+(i+1)).get("picurl") != null) {
                        picurls.add(data.data.get("data" + (i + 1)).get("picurl"));
                    }
                }
                sizeData = picurls.size();
                for (String picurl : picurls) Picasso.get().load(picurl).fetch(callbackPicasso);
                // With no picture to fetch, the result is delivered at once.
                if (sizeData == 0)
                    completeCallback.onComplete(new Gson().fromJson(json[0], mAdmob.class),
                            new Gson().fromJson(json[1], mData.class), activity);
            }
        }
    }
    /**
     * Overwrites both cache files. A write failure is ignored, and update is cleared even then.
     */
    private void setData(String adtxt, String data){
        try {
            FileOutputStream fos = activity.openFileOutput("settings.json", Context.MODE_PRIVATE);
            fos.write(adtxt.getBytes());
            fos.close();
        } catch (Exception e){ }
        try {
            FileOutputStream fos = activity.openFileOutput("data.json", Context.MODE_PRIVATE);
            fos.write(data.getBytes());
            fos.close();
        } catch (Exception e){ }
        update = false;
    }
    /**
     * Settings read by the main screen: adunitadmob keys startAppId, banner, inter and reward,
     * plus devmail and marketurl.
     */
    class mAdmob {
        Map<String,String> adunitadmob;
        String devmail;
        String marketurl;
    }
    /**
     * Content map whose entries are keyed data1, data2 and so on. Each entry is a string map;
     * picurl is read here.
     */
    class mData {
        Map<String, Map<String, String>> data;
        Map<String,String> data8;
        Map<String,String> data9;
    }
}
