package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.evnora.mojily.helper.GlobalClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The image compressor.
 */
public class ImageCompressor {


    /**
     * The cache storage path
     */
    public String cacheDir;
    /**
     * The max width
     */
    public int maxWidth = 612;
    /**
     * The max height
     */
    public int maxHeight = 816;
    /**
     * The compress format
     */
    public Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    /**
     * The compress quality
     */
    public int quality = 80;



    /**
     * Compresses the image file into the cache directory.
     *
     * @param file the image file
     * @return the compressed image file
     * @throws IOException the compress error
     */
    public File compress2(File file) throws IOException {
        // The output keeps the source file name, so the same name compressed twice overwrites the
        // earlier result.
        String fileName = file.getName();
        int maxWidth = this.maxWidth;
        int maxHeight = this.maxHeight;
        Bitmap.CompressFormat compressFormat = this.format;
        int quality = this.quality;
        String destinationPath = this.cacheDir + File.separator + fileName;
        File fileCacheDir = new File(destinationPath).getParentFile();
        if (!fileCacheDir.exists()) {
            fileCacheDir.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            // The stream is flushed and closed in finally even when compress throws; the exception
            // still propagates.
            fos = new FileOutputStream(destinationPath);
            GlobalClass.decodeSampledBitmap(file, maxWidth, maxHeight)
                    .compress(compressFormat, quality, fos);
        } finally {
            if (fos != null) {
                fos.flush();
                fos.close();
            }
        }
        return new File(destinationPath);
    }

    /**
     * Outputs go under <cache>/images; the system may clear app cache, so they are not durable.
     */
    public ImageCompressor(Context context) {
        String cacheDir = context.getCacheDir().getPath();
        this.cacheDir = cacheDir + File.separator + "images";
    }
}
