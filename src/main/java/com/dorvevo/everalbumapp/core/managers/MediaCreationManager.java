/*
 * Builds a slideshow video from an album's pictures and opens a share chooser for it.
 * convertImageToVideo fetches the album first when no entries are loaded, then createTheMovie
 * flattens the album into a frame list: pictures go in directly, and flipbooks add their inner
 * memorables. PrecacheQueue then downloads each frame into the cache directory as a numbered JPEG.
 * Meanwhile a background task waits for the queue, extracts and runs a bundled ffmpeg binary on
 * those frames, and copies movie.mp4 to the public Movies directory. The waiting task polls
 * ready() while each download's completion step removes indexes from the queue.
 */
package com.dorvevo.everalbumapp.core.managers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.LFunc;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.AlbumMemorable;
import com.dorvevo.everalbumapp.db.FlipbookMemorable;
import com.dorvevo.everalbumapp.db.Memorable;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

public class MediaCreationManager {

    Dorvevo dorvevo;

    public MediaCreationManager(Dorvevo dorvevo) {
        this.dorvevo = dorvevo;
    }

    public void convertImageToVideo(final Album album) {
        // With no entries loaded the album is fetched first, and createTheMovie runs in the
        // callback whatever its boolean result.
        if (album.getAlbumMemorables().size() < 1) {
            dorvevo.remoteDataManager.fetch("album", album.getAlbumId(), new RemoteDataManager.Callback() {
                @Override
                public void finished(boolean b) {
                    createTheMovie(album);
                }
            });
        }
        else {
            createTheMovie(album);
        }
    }

    public void createTheMovie(final Album album) {

        Log.d("utoh", "Creating movie");

        // Clean up old files.
        File prev[] = dorvevo.app.getCacheDir().listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.startsWith("movie");
            }
        });

        for(File f : prev) {
            f.delete();
        }

        // collect the memorables to render as movie frames
        final ArrayList<Memorable> sequence = new ArrayList<Memorable>();

        for (AlbumMemorable albumMemorable : album.getAlbumMemorables()) {

            Log.w("utoh", "FFMPEGing " + albumMemorable.getMemorable());

            if (albumMemorable.getMemorable() == null) {
                continue;
            }

            // Type 0 adds the memorable itself as one frame, and type 1 adds each non-null inner
            // memorable in order; any other type adds nothing.
            if (albumMemorable.getMemorable().getMemorableType() == 0) {
                // picture
                sequence.add(albumMemorable.getMemorable());
            }
            else if (albumMemorable.getMemorable().getMemorableType() == 1) {
                // flipbook
                for (FlipbookMemorable flipbookMemorable : albumMemorable.getMemorable().getFlipbookMemorables()) {
                    if (flipbookMemorable != null) {
                        sequence.add(flipbookMemorable.getMemorable());
                    }
                }
            }
        }

        // Downloads begin now, before the waiting task below is queued, so frames are saved while
        // that task polls.
        final PrecacheQueue precacheQueue = new PrecacheQueue(sequence);
        precacheQueue.start();

        new AsyncTask<Void, Void, Boolean>() {

            File file;

            @Override
            protected Boolean doInBackground(Void... params) {
                boolean success = false;

                Log.d("utoh", "Waiting for all images to download...");
                Date startWait = new Date();

                // Polls every 500 ms until every queued index has been handled, saved or failed;
                // after ten minutes it stops waiting and ffmpeg runs on whatever frames exist.
                while (!precacheQueue.ready()) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // True once the wait began more than 600,000 ms, i.e. ten minutes, ago.
                    if (startWait.before(new Date((new Date()).getTime() - 10 * 60 * 1000))) {
                        Log.w("utoh", "Waited 10 minutes, cancelling download wait.");
                        break;
                    }
                }

                file = null;
                try {
                    String fpath = dorvevo.app.getCacheDir().getAbsolutePath() + "/ffmpeg";
                    File cacheFile = new File(fpath);

                    // ffmpeg is copied from the assets only when the cache has no copy yet, then
                    // marked executable so exec can launch it as ./ffmpeg.
                    if (!cacheFile.exists()) {
                        // need to extract ffmpeg from assets
                        Log.d("utoh", "Copying FFMPEG...");
                        byte[] buffer = new byte[16*1024];
                        InputStream is = dorvevo.app.getAssets().open("ffmpeg");
                        FileOutputStream fo = new FileOutputStream(fpath);
                        int nread;
                        while ((nread = is.read(buffer, 0, buffer.length)) != -1) {
                            fo.write(buffer, 0, nread);
                        }
                        is.close();
                        fo.flush();
                        fo.close();

                        File file = new File(fpath);
                        file.setExecutable(true);
                        file.setReadable(true);

                    }

                    Log.d("utoh", "Running FFMPEG...");

                    // run ffmpeg
                    String audio = "none";

                    String music[] = dorvevo.app.getCacheDir().list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            return filename.endsWith(".mp3");
                        }
                    });

                    // The first mp3 found in the cache is used as audio. When there is none, only
                    // the frames are passed as input.
                    if (music.length > 0) {
                        audio = music[0];
                    }

                    // Frames are read at 2 per second, so 20 saved frames give a 10 second,
                    // 640x640 video. With an mp3, the audio is copied without re-encoding and
                    // -shortest ends the output at the shorter of the audio and the frames.
                    String cmd[] = music.length > 0
                            ? new String[]{"./ffmpeg", "-v", "verbose", "-i", audio, "-r", "2", "-i", "movieimage_%04d.jpg", "-s", "640x640", "-c:v", "libx264", "-c:a", "copy", "-pix_fmt", "yuv420p", "-shortest", "movie.mp4"}
                            : new String[]{"./ffmpeg", "-v", "verbose", "-r", "2", "-i", "movieimage_%04d.jpg", "-s", "640x640", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-shortest", "movie.mp4"};
                    // Runs with the cache directory as working directory, so ./ffmpeg, the mp3
                    // name and the frame pattern all resolve there; the environment array is
                    // empty.
                    Process process = Runtime.getRuntime().exec(cmd, new String[0], dorvevo.app.getCacheDir());


                    // ffmpeg writes its verbose log to stderr, and reading it here keeps that pipe
                    // drained. The loop sleeps 10 ms only after a read returned nothing, and ends
                    // once exitValue stops throwing, meaning the process has exited.
                    InputStreamReader isr = new InputStreamReader(process.getErrorStream());
                    char buffer[] = new char[4096];

                    boolean readAny = true;
                    while (true) {

                        if (!readAny) {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                            }
                        }

                        readAny = false;
                        int read = isr.read(buffer);
                        if (read > 0) {
                            Log.e("utoh", "FFMPEG_CMD " + String.valueOf(buffer, 0, read));
                            readAny = true;
                        }

                        try {
                            process.exitValue();
                            break;
                        }
                        catch (IllegalThreadStateException e) {
                            // process is still running
                        }
                    }

                    // finished with input stream
                    isr.close();

                    Log.e("utoh", "exit " + process.exitValue());

                    // Only exit code 0 counts as success; the copy below is attempted either way.
                    if (process.exitValue() == 0) {
                        success = true;
                    }

                    Log.w("utoh", "Cache files:");
                    for(File file : dorvevo.app.getCacheDir().listFiles()) {
                        Log.w("utoh", "... " + file.getName() + " (" + file.length() + "b)");
                    }

                    // Copy to new location where the sharing app can access it
                    File inf = new File(dorvevo.app.getCacheDir(), "movie.mp4");
                    // If ffmpeg left no movie.mp4, opening it throws an IOException, which skips
                    // the copy and the rest of the block; the task then returns the success value
                    // already set.
                    FileInputStream is = new FileInputStream(inf);
                    try {

                    // An existing movie.mp4 in the Movies directory is overwritten.
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "movie.mp4");
                    if (inf.exists()) {
                        FileOutputStream fo = new FileOutputStream(file);
                        try {
                            byte[] bytes = new byte[16 * 1024];
                            int nread;
                            while ((nread = is.read(bytes, 0, bytes.length)) != -1) {
                                fo.write(bytes, 0, nread);
                            }
                            fo.flush();
                        } finally {
                            fo.close();
                        }
                    }

                    } finally {
                        is.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                Log.d("utoh", (success ? "Finished" : "Didn't finish") + " creating movie");
                return success;
            }

            @Override
            protected void onPostExecute(Boolean success) {

                // file is set once the copy destination is chosen, and success only when ffmpeg
                // exited 0; any other outcome shows the toast.
                if (success && file != null) {
                    Intent sendIntent = new Intent();
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than from an activity.
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    sendIntent.setType("video/mp4");
                    dorvevo.app.startActivity(sendIntent);
                }
                else {
                    Toast.makeText(dorvevo.app, dorvevo.app.getString(R.string.problem_sharing_movie), Toast.LENGTH_SHORT).show();
                }
            }
        }.executeOnExecutor(dorvevo.executer);
    }


    /**
     * Downloads the sequence entries one at a time and saves each as the next numbered frame.
     * enqueued holds the sequence indexes not yet handled. successfulSaves counts saved frames and
     * names the next file, so a failed download leaves no gap in the numbering that ffmpeg's
     * movieimage_%04d.jpg pattern reads.
     */
    private class PrecacheQueue {

        public final HashSet<Integer> enqueued = new HashSet<Integer>();
        public int successfulSaves = 0;
        public ArrayList<Memorable> sequence;

        PrecacheQueue(ArrayList<Memorable> sequence) {
            this.sequence = sequence;

            for (int i = 0; i < this.sequence.size(); i++) {
                enqueued.add(i);
            }

            Log.d("utoh", "Queued " + enqueued.size() + " memorables...");
        }

        public boolean ready() {
            return enqueued.size() <= 0;
        }

        public void start() {
            next();
        }

        private void next() {
            if (enqueued.size() > 0) {
                // Only one download is in flight at a time, because next is called again from
                // onPostExecute only after the current index is removed.
                final int seqId = enqueued.iterator().next();
                Log.d("utoh", "seqId = " + seqId);

                new AsyncTask<Integer, Void, Boolean>() {

                    @Override
                    protected Boolean doInBackground(Integer... params) {
                        int seqId = params[0];
                        boolean success = false;

                        String url = LFunc.memorable_getUrl(dorvevo, sequence.get(seqId), -640);

                        Log.d("utoh", "Downloading image " + url);

                        // download to disk
                        try {
                            // Picasso's get() loads synchronously, which is why it is called
                            // inside doInBackground.
                            Bitmap bitmap = Picasso.with(dorvevo.app).load(url).get();
                            if (bitmap == null) {
                                Log.e("utoh", "Bitmap failed to load " + seqId);
                            }
                            else {
                                // The file index is the count of frames saved so far; for example,
                                // if two downloads succeeded and one failed, the next saved frame
                                // gets index 2.
                                File file = new File(dorvevo.app.getCacheDir(), "movieimage_" + Utils.pad0(4, successfulSaves) + ".jpg");
                                Utils.saveBitmap(file, bitmap);

                                success = true;
                            }

                        } catch (IOException e) {
                            Log.e("utoh", "Bitmap failed to load " + seqId + " " + e);
                            e.printStackTrace();
                        }

                        return success;
                    }

                    @Override
                    protected void onPostExecute(Boolean success) {
                        if (success) {
                            // Incremented after the save completes and before the next download
                            // starts, so each saved frame gets a fresh index.
                            successfulSaves++;
                        }
                        // The index is removed whether or not the download succeeded, so a
                        // failed frame is skipped rather than picked again.
                        enqueued.remove(seqId);
                        // next pls
                        next();
                    }
                }.executeOnExecutor(dorvevo.executer, seqId);
            }
        }
    }
}
