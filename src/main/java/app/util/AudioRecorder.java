/*
 * Records microphone audio as AMR narrowband into a file under the external storage directory. The
 * constructor fixes the target path, startRecording checks storage, creates folders and starts the
 * single MediaRecorder, and stopRecording stops and releases it. Because a released recorder
 * cannot be reused, one instance records only once.
 */
package app.util;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class AudioRecorder{

    final MediaRecorder recorder = new MediaRecorder();
    private final String path;
    private static int sampleRate = 8000;
    public AudioRecorder( String path){
        this.path = sanitizePath(path);
    }
    /**
     * For example, voice becomes <external>/Imag/voice/voice.amr, while a name that already
     * contains a dot anywhere keeps its own extension.
     */
    private String sanitizePath(String path){
        if(!path.startsWith("/")){
            path = "/" + path;
        }
        if(!path.contains(".")){
            path += ".amr";
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Imag/voice" + path;
    }
    public void startRecording() throws IOException {
        String state = android.os.Environment.getExternalStorageState();
        if(!state.equals(android.os.Environment.MEDIA_MOUNTED))  {
            throw new IOException("SD Card is not mounted,It is  " + state + ".");
        }

        File directory = new File(getFilePath()).getParentFile();
        if(!directory.exists() && !directory.mkdirs()){
            throw new IOException("Path to file could not be created");
        }

        // MediaRecorder needs these calls in this order: source, format, encoder and output file,
        // then prepare and start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(getFilePath());
        recorder.prepare();
        recorder.start();
    }

    /**
     * release runs even if stop throws, which frees the recorder on both paths.
     */
    public void stopRecording() throws IOException{
        try {
            recorder.stop();
        } finally {
            recorder.release();
        }
    }
    public double getAmplitude() {
        if (recorder != null) {
            return recorder.getMaxAmplitude();
        } else {
            return 0;
        }
    }
    public String getFilePath() {
        return path;
    }
}
