/*
 * Keeps decoded resource bitmaps in static maps keyed by resource id, and draws them on a Canvas
 * after converting logical coordinates to the pixel size held in screenWidth and screenHeight.
 * init must run first: it creates the maps, paints, shared rectangles and memory budgets that
 * every other method reads. loadBitmap reads a resource's bounds, asks fitSize for a pixel size
 * within the per-image budget, decodes through decodeBitmap, then stores the bitmap and adds its
 * sizes to usedBytes and usedPixels; recycle undoes both. Each draw method looks up the id, fills
 * the shared srcRect and dstRect, and draws a placeholder when the id is not cached.
 */
package com.ralrozo.an.commonlibrary;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.ralrozo.wordsearch.R;

import java.util.HashMap;

// Caches resource bitmaps and draws them, mapping a logical 320x480
// coordinate space onto the real screen size.
//
// Procedure:
// 1. call init()
// 2. call load(xx) to add images into the cache
// 3. call drawXX to draw the image
// 4. call recycle() to release an image

public final class BitmapCache
{
    // Screen size
    public static int screenWidth;
    public static int screenHeight;
    
    // Convert a screen pixel X back to the logical 320-wide coordinates
    public static float scaleX(float val) {
        // Inverse of toScreenX: with screenWidth 640, a pixel value of 320 gives 160. Before init
        // sets screenWidth, the float division by zero yields Infinity or NaN instead of throwing.
        return 320f * val / screenWidth;
    }
    // Convert a screen pixel Y back to the logical 480-high coordinates
    public static float scaleY(float val) {
        // The same mapping on the vertical axis: with screenHeight 960, a pixel value of 480 gives
        // 240.
        return 480f * val / screenHeight;
    }
    
    /**
     * Maps each boxed resource id to its decoded Bitmap; an id is present only from a successful
     * load until recycle.
     */
    private static HashMap bitmaps;
    /**
     * loadBitmap puts an entry here whenever it puts one into bitmaps, and drawImageWithPaint and
     * drawImageFlag unbox it, so the two maps must stay in step.
     */
    protected static HashMap scaledFlags;
    protected static Resources resources;
    /**
     * Scratch rectangles shared by every draw call and overwritten on each one, so two draws must
     * not run at the same time; the synchronized methods serialise on the class.
     */
    private static Rect srcRect;
    private static RectF dstRect;
    protected static Paint smoothPaint; // with bitmap filtering
    protected static Paint plainPaint;
    protected static boolean ready;
    static int state = 0;

    // Buffer for creating transparent bitmaps
    private static boolean useBuffer = false;
    /**
     * Receives every ARGB pixel of a decoded transparent image, both halves, so its length caps
     * how large such a decode may be.
     */
    static int[] pixelBuffer;

    // Memory management
    static float memoryMb;
    /**
     * cacheBudgetMb is divided by this to give perImageBudget.
     */
    private static float divisor;
    private static float cacheBudgetMb;
    /**
     * fitSize compares this against the area growth from logical to screen units; fitSize has a
     * worked case.
     */
    private static float perImageBudget;
    private static Paint bitmapPaint;
    /**
     * Sum of desc[0] over cached ids: logical width times height times bytes per pixel. loadBitmap
     * adds it and recycle subtracts it.
     */
    public static long usedBytes;
    /**
     * Sum of desc[1]: decoded width times height times bytes per pixel, kept in step with
     * usedBytes.
     */
    public static long usedPixels;
    protected static HashMap sizesById; // map<id, {logical bytes, decoded bytes}>
    /**
     * Placeholder decoded once in init; drawMissing draws it unscaled for ids that are not cached.
     */
    private static Bitmap noImageBitmap;

    static Context appContext;

    public static Context getContext()
    {
        return appContext;
    }

    /**
     * Returns a power-of-two BitmapFactory sample size from the bounds in decodeOptions. It
     * doubles while both halved dimensions still exceed the request, so after any doubling the
     * decode stays larger than the request on both axes. Example: a 2000x1000 image with a 400x200
     * request has halves 1000x500; result goes to 2, then 4, and stops because 500/4 = 125 is not
     * above 200, so the decode is 500x250.
     */
    private static int computeSampleSize(BitmapFactory.Options decodeOptions, int requestWidth, int requestHeight,
            boolean transparent)
    {
        int result = 1;
        int bufferLength = pixelBuffer.length;
        int height = decodeOptions.outHeight;
        int width = decodeOptions.outWidth;
        int oldPixels = width * height;

        // Transparent images with fewer pixels than half the buffer are decoded unsampled, because
        // they already fit pixelBuffer.
        if (transparent)
        {
            // Small images are decoded at full size
            if (oldPixels < bufferLength / 2)
                return 1;

            // After the usual halving, the second loop keeps doubling until width/result times
            // height/result fits the buffer length, because decodeBitmapTransparent copies the
            // whole decode into pixelBuffer with getPixels.
            if (height > requestHeight || width > requestWidth || oldPixels > bufferLength)
            {
                int halfHeight = height / 2;
                int halfWidth = width / 2;
                while (halfHeight / result > requestHeight && halfWidth / result > requestWidth)
                {
                    result *= 2;
                }

                // The pixel count must not exceed the buffer length
                while (((width / result) * (height / result) > bufferLength))
                {
                    result *= 2;
                }
            }
        }
        else
        {
            if (height > requestHeight || width > requestWidth)
            {
                int halfHeight = height / 2;
                int halfWidth = width / 2;
                while (halfHeight / result > requestHeight && halfWidth / result > requestWidth)
                {
                    result *= 2;
                }
            }
        }

        return result;
    }

    // Decode a resource bitmap at the given pixel size.
    // A transparent image holds its colours in the upper half and its
    // alpha mask in the lower half.
    private static synchronized Bitmap decodeBitmap(int id, int width, int height, 
            boolean transparent)
    {
        // Both paths receive the pixel size chosen by loadBitmap. Because this method is
        // synchronized, only one decode runs at a time, which matters since the transparent path
        // writes the shared pixelBuffer.
        if (transparent)
            return decodeBitmapTransparent(id, width, height);
        else
            return decodeBitmapNormal(id, width, height);
    }

    /**
     * Decodes a resource with no split alpha mask and returns it at exactly width x height, or
     * null if decoding fails. A bounds-only pass reads the size and MIME type, a sampled pass
     * decodes, and a final draw through bitmapPaint resizes the result and converts its pixel
     * format.
     */
    private static Bitmap decodeBitmapNormal(int id, int width, int height)
    {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = 1;

        // Get the image dimensions
        bitmapOptions.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, BitmapFactory fills only the out fields and returns no
        // pixels.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, id, bitmapOptions);
        
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPurgeable = true;
        decodeOptions.inJustDecodeBounds = false;
        // With inScaled false and inDensity 0, the decode keeps the resource file's own pixel
        // size, so only the sample size changes it.
        decodeOptions.inScaled = false;
        
        // Keep the decoder from scaling by screen density
        decodeOptions.inDensity = 0;

        // JPEGs have no alpha channel; decode them as RGB_565 when memory
        // is tight or when no resizing is needed
        if (memoryMb<100 ||
            (bitmapOptions.outWidth==width && bitmapOptions.outHeight==height))
        {
            // RGB_565 uses half the memory of ARGB_8888. It is requested only for JPEG, and only
            // when the heap is under 100 MB or the file already has the target size.
            if (bitmapOptions.outMimeType!=null && bitmapOptions.outMimeType.equalsIgnoreCase("image/jpeg"))
              decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        // Twice the target is requested, so the decode is either full size or, after sampling,
        // larger than double the target on both axes before the filtered resize below.
        decodeOptions.inSampleSize = computeSampleSize(bitmapOptions, width * 2, height * 2, false);
        
        // Then decode the bitmap into memory
        bitmap = BitmapFactory.decodeResource(resources, id, decodeOptions);
        // A null here goes back to loadBitmap, which then caches nothing for the id.
        if (bitmap != null)
        {
            Bitmap.Config newConf;
            // Images with alpha keep ARGB_8888. All others become RGB_565, which also converts a
            // JPEG that was decoded as ARGB_8888.
            if (bitmap.hasAlpha())
                newConf = Bitmap.Config.ARGB_8888;
            else
                newConf = Bitmap.Config.RGB_565;
            
            int oldWidth = bitmap.getWidth();
            int oldHeight = bitmap.getHeight();
            // The decode is returned as it is when its size and config already match, so no copy
            // is made.
            if (oldWidth == width && oldHeight == height &&
                bitmap.getConfig().equals(newConf))
            {
                return bitmap;
            }
            
            // Now resize the bitmap
            Bitmap newOne = Bitmap.createBitmap(width, height, newConf);
            newOne.setDensity(0);
            Canvas newCanvas = new Canvas(newOne);
            // bitmapPaint filters and dithers while the decode is drawn into the target size. The
            // decode is then recycled so its pixels are freed at once.
            newCanvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), 
               new RectF(0, 0, width, height), bitmapPaint);
            bitmap.recycle();
            return newOne;
        }
        return bitmap;
    }

    /**
     * Decodes an image whose top half holds the colours and whose bottom half holds the alpha
     * mask, and builds one ARGB_8888 bitmap of width x height from them through pixelBuffer. A
     * width or height of 0 keeps the decoded half size.
     */
    private static Bitmap decodeBitmapTransparent(int id, int width, int height)
    {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        
        // Only scan the image
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, id, options);

        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inPurgeable = true;
        options2.inJustDecodeBounds = false;
        options2.inScaled = false;
        
        // See comments above
        options2.inDensity = 0;

        // As in the normal path, twice the target is requested, with the added rule that the whole
        // decode must fit pixelBuffer.
        options2.inSampleSize = computeSampleSize(options, width * 2, height * 2, true);
        options2.inPreferredConfig = Bitmap.Config.RGB_565;
        if (memoryMb>100)
        {
            // With plenty of memory, use ARGB_8888 when the decoded pixels fit the buffer
            int oldPixelLength = options.outWidth * options.outHeight;
            // The pixel count is estimated from the file size and the sample size: a 512x1024 file
            // at sample size 2 gives 524288 / 4 = 131072 pixels, and ARGB_8888 is used only if
            // this is below the buffer length.
            if (oldPixelLength / (options2.inSampleSize * options2.inSampleSize) < pixelBuffer.length)
                options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
        
        // Now decode
        Bitmap bitmap = BitmapFactory.decodeResource(resources, id, options2);

        if (bitmap != null)
        { 
            int newWidth = bitmap.getWidth();
            // The decoded height is halved: the first newHeight rows are colour and the next
            // newHeight rows are mask, so the mask value for pixel i sits at index i + length1.
            int newHeight = bitmap.getHeight() / 2;
            if (width==0 || height==0)
            {
                width = newWidth;
                height = newHeight;
            }

            int length1 = newWidth * newHeight;
            // Copies every decoded row, colour and mask, into pixelBuffer. The decode is recycled
            // straight after, because only the buffer is used from here on.
            bitmap.getPixels(pixelBuffer, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            bitmap.recycle();
            // The low byte of each mask pixel, its blue channel, becomes the alpha of the matching
            // colour pixel.
            for (int i1=0; i1<length1; i1++)
            {
                // Take the alpha from the lower half and cancel pre-multiplication
                int alpha = pixelBuffer[i1 + length1] & 0xFF; 
                // Pixels with zero alpha skip the division and get a fixed mid-grey colour with
                // alpha 0.
                if (alpha!=0)
                {
                    // Dividing by alpha/255 reverses pre-multiplication: a channel of 64 under
                    // alpha 128 becomes 64*255/128 = 127. Channels above the alpha would exceed
                    // 255, so they are clamped.
                    int r = ((pixelBuffer[i1] >> 16) & 0xFF) * 255 / alpha;
                    int g = ((pixelBuffer[i1] >> 8) & 0xFF) * 255 / alpha;
                    int b = (pixelBuffer[i1] & 0xFF) * 255 / alpha;
                    if (r>255) r=255;
                    if (g>255) g=255;
                    if (b>255) b=255;
                    pixelBuffer[i1] = (alpha << 24) | (r << 16) | (g << 8) | b;
                }
                else
                    pixelBuffer[i1] = (alpha << 24) | (127 << 16) | (127 << 8) | 127;
            }

            // The colour half of pixelBuffer is drawn into a new target-size bitmap, with the
            // canvas scale mapping newWidth x newHeight onto width x height. For example, a
            // 256x512 decode with a 128x128 target has a 256x256 source and a scale of 0.5 on each
            // axis.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setDensity(0);
            Canvas newCanvas = new Canvas(bitmap);
            newCanvas.scale(1f * width / newWidth, 1f * height / newHeight);
            newCanvas.drawBitmap(pixelBuffer, 0, newWidth, 0, 0, newWidth,
                    newHeight, true, bitmapPaint);
            return bitmap;
        }
        return bitmap;

    }

    /**
     * Recycles and removes the bitmap for id, then subtracts its recorded sizes from usedBytes and
     * usedPixels; an id that is not cached is ignored. The sizesById entry stays, and the next
     * load of that id overwrites it.
     */
    public static void recycle(int id){
        if (bitmaps.get(id) != null){
            ((Bitmap)bitmaps.get(id)).recycle();
            bitmaps.remove(id);
            if (sizesById.containsKey(id))
            {
                usedBytes -= ((long[])sizesById.get(id))[0];
                usedPixels -= ((long[])sizesById.get(id))[1];
            }
        }
    }

    // Load a bitmap of which only the given fractional region is drawn
    // at the given logical size
    public static synchronized void loadSized(int id, float originalWidth, 
            float originalHeight, float srcLeft, float srcTop,
            float srcRight, float srcBottom)
    {
        // Calculate size to scale to
        int originalWidth2 = Math.round(originalWidth / (srcRight - srcLeft));
        // The logical size of the whole image is the region's size divided by its fraction: a
        // 50x40 region with srcLeft 0, srcRight 0.25, srcTop 0 and srcBottom 0.5 loads the image
        // at 200x80.
        int originalHeight2 = Math.round(originalHeight / (srcBottom - srcTop));

        // Load it
        load(id, originalWidth2, originalHeight2, false);
    }

    /**
     * Loads with sizeSpecified false, so the decode is never larger than the resource itself.
     */
    public static synchronized void load(int id, float originalWidth, float originalHeight, boolean transparent)
    {
        loadBitmap(id, originalWidth, originalHeight, transparent, false);
    }
    
    /**
     * Decodes and caches resource id, taking originalWidth and originalHeight in logical units.
     * fitSize turns them into screen pixels within the per-image budget, and unless sizeSpecified
     * is set, that size is capped by the resource's own size. The bitmap, its sizes and its scaled
     * flag are recorded together.
     */
    public static synchronized void loadBitmap(int id, float originalWidth, float originalHeight, 
            boolean transparent, boolean sizeSpecified)
    {
        // An id that is already cached is never reloaded; recycle must be called first.
        if (bitmaps.get(id) != null) return;

        // Transparent decoding needs pixelBuffer, so it is used only while useBuffer is set.
        if (!useBuffer) // no optimization
            transparent = false;

        // Desired size
        int[] desiredSize = new int[2];
        // The float sizes are truncated toward zero before fitSize.
        desiredSize[0] = (int)originalWidth;
        desiredSize[1] = (int)originalHeight;

        // Get the original size of the image
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, id, decodeOptions);
        
        desiredSize = fitSize(desiredSize[0], desiredSize[1]);
        // If either fitted dimension is larger than the resource, both are replaced by the
        // resource's dimensions: fitting 400x300 for a 256x256 file gives 256x256.
        if (!sizeSpecified && (desiredSize[0]>decodeOptions.outWidth || desiredSize[1]>decodeOptions.outHeight))
        {
            desiredSize[0] = decodeOptions.outWidth;
            desiredSize[1] = decodeOptions.outHeight;
        }

        // Decode the bitmap
        Bitmap newBmp;
        if (transparent)
        {
            newBmp = decodeBitmap(id, desiredSize[0], desiredSize[1], true);
        }
        else
        {
            newBmp = decodeBitmap(id, desiredSize[0], desiredSize[1], false);
        }
        if (newBmp != null)
        {
            // Only ARGB_8888 counts as four bytes per pixel; every other config counts as two.
            int bytesPerPixel=2;
            if (newBmp.getConfig() == Bitmap.Config.ARGB_8888) 
                bytesPerPixel=4;
            // desc[0] uses the logical size passed in and desc[1] uses the decoded size, each
            // times bytes per pixel. For example, logical 100x50 decoded to 200x100 in RGB_565
            // gives 10000 and 40000.
            long[] desc = new long[]{ (long)(originalWidth*originalHeight*bytesPerPixel), // Old bmp
                                      bytesPerPixel * (newBmp.getWidth()*newBmp.getHeight()) };
            sizesById.put(id, desc);
            usedBytes += desc[0];
            usedPixels += desc[1];

            bitmaps.put(id, newBmp);
            // Set the flag for this ID
            scaledFlags.put(id, true);
        }

    }

    /**
     * Logs the id and draws noImageBitmap unscaled, with its top-left at logical (x, y) converted
     * to pixels.
     */
    private static void drawMissing(int id, Canvas canvas, float x, float y)
    {
        Log.d("gamelib", "The given image id " + id + " is not found...");
        canvas.drawBitmap(noImageBitmap, toPixelX(x), toPixelY(y), plainPaint);
    }

    /**
     * Sets up all shared state and must run before any load or draw. Calling it again replaces the
     * maps, so earlier entries can no longer be reached through this class. It also sizes the
     * memory budgets from the heap limit and the screen size, and decodes the placeholder.
     */
    public static void init(Context context, int width, int height)
    {
        appContext = context;

        useBuffer = false;
        screenWidth = width;
        screenHeight = height;
        bitmaps = new HashMap();
        scaledFlags = new HashMap();
        resources = context.getResources();

        // Drawing stuff
        srcRect = new Rect();
        dstRect = new RectF();
        smoothPaint = new Paint();
        smoothPaint.setFilterBitmap(true);

        plainPaint = new Paint();
        plainPaint.setFilterBitmap(false);

        ready = false;

        sizesById = new HashMap();
        // Runtime.maxMemory is in bytes, so dividing by 1024*1024 gives megabytes.
        memoryMb = ((float)Runtime.getRuntime().maxMemory()) / (1024*1024);
        
        divisor = 7.0f;
        // Three screen-sized buffers at 4 bytes per pixel, in MB. Example: 640x960 gives about
        // 7.03; with a 64 MB heap the budget is (64 - 10.03) * 0.6 = 32.4, which is above the 25.6
        // floor, and the per-image budget is 32.4 / 7 = 4.6.
        float pixelMb = (float)screenWidth * screenHeight * 3 * 4 / (1024*1024);
        cacheBudgetMb = pixelMb + 3; // visible pixels    
        cacheBudgetMb = (memoryMb - cacheBudgetMb) * 0.6f;
        // The cache budget never drops below 40% of the heap, even when the screen buffers take
        // most of it.
        if (cacheBudgetMb < memoryMb*0.4f) 
            cacheBudgetMb = memoryMb*0.4f;
        perImageBudget = cacheBudgetMb / divisor;

        // Size of the pixel buffer in MB, by available memory
        int bufferMb;
        // Heaps under 20, 48, 72 and 128 MB map to 1, 2, 3 and 4 MB, and larger heaps get 6 MB; at
        // 4 bytes per int, 4 MB is 1048576 ints. The buffer gets this size only while useBuffer is
        // set, and init has just cleared it, so the buffer is empty here.
        if (memoryMb<20) 
            bufferMb = 1;
        else if (memoryMb<48) 
            bufferMb = 2;
        else if (memoryMb<72) 
            bufferMb = 3;
        else if (memoryMb<128)
            bufferMb = 4;
        else
            bufferMb=6;

        // Pixel buffer for transparent bitmaps
        if (useBuffer)
            pixelBuffer = new int[(bufferMb*1024*1024)/4];
        else
            pixelBuffer = new int[0];

        // Memory management
        usedBytes = 0;
        usedPixels = 0;
        bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);

        // The placeholder is decoded at its file's own pixel size, with no density scaling.
        BitmapFactory.Options noimageOptions = new BitmapFactory.Options();
        noimageOptions.inPurgeable = true;
        noimageOptions.inJustDecodeBounds = false;
        noimageOptions.inScaled = false;
        noimageOptions.inDensity = 0;
        noimageOptions.inSampleSize = 1;
        noImageBitmap = BitmapFactory.decodeResource(resources, R.drawable.noimage, noimageOptions);
        
        // Text module initialization
        TextPopup.init(context);
    }

    /**
     * x, y, width and height are screen pixels, not logical units: the bitmap is drawn straight at
     * (x, y) and the destination rectangle is built from these values unconverted. This is why the
     * placeholder position is converted back with scaleX and scaleY.
     */
    public static synchronized void drawImage(Canvas canvas, int id, float x, float y,
            float width, float height)
    {
        Bitmap originalBmp = (Bitmap) bitmaps.get(id);
        if (originalBmp == null)
        {
            drawMissing(id, canvas, scaleX(x), scaleY(y));
            return;
        }

        int bmpWidth = originalBmp.getWidth();
        int bmpHeight = originalBmp.getHeight();
        // A difference of one pixel or less on each axis counts as the same size. A 200x100 bitmap
        // with width 200.5 and height 99.2 is drawn unscaled with plainPaint, while width 150
        // stretches it with filtering into a rounded destination rectangle.
        boolean isInside = (bmpWidth>width+1 || bmpHeight>height+1
                || bmpWidth<width-1 || bmpHeight<height-1 ? false : true);
       
        // Unless the original image has the same size, otherwise scaling is needed
        if (isInside)
        {
            canvas.drawBitmap(originalBmp, x, y, plainPaint);
        }
        else
        {
            srcRect.left = 0;
            srcRect.right = bmpWidth;
            srcRect.top = 0;
            srcRect.bottom = bmpHeight;
            dstRect.set(Math.round(x), Math.round(y), Math.round(x+width), Math.round(y+height));
            canvas.drawBitmap(originalBmp, srcRect, dstRect, smoothPaint);
        }
    }

    /**
     * Draws the part of a cached bitmap given by srcLeft..srcRight and srcTop..srcBottom as
     * fractions of its size. The third and fourth arguments reach setDstRect as logical width and
     * height, with left and top as the logical corner.
     */
    public static synchronized void drawRegion(Canvas canvas, int id, float left, float top, float bottom,
            float right, float srcLeft, float srcTop, float srcRight, float srcBottom)
    {
        Bitmap originalBmp = (Bitmap) bitmaps.get(id);
        if (originalBmp == null)
        {
            // For an empty bitmap, always assume a specific size
            drawMissing(id, canvas, bottom, right);
            return;
        }

        // Now set the source rectangle
        int bmpWidth = originalBmp.getWidth();
        int bmpHeight = originalBmp.getHeight();
        // Fractions become pixel positions rounded half up: srcLeft 0.25 and srcRight 0.5 on a
        // 200-wide bitmap give columns 50 up to 100, with 100 excluded.
        int nsrcLeft = (int)((float)bmpWidth * srcLeft + 0.5f);      
        int nsrcRight = (int)((float)bmpWidth * srcRight + 0.5f);    // right is exclusive
        int nsrcTop = (int)((float)bmpHeight * srcTop + 0.5f);  
        int nsrcBottom = (int)((float)bmpHeight * srcBottom + 0.5f);    // bottom is exclusive
        srcRect.left = nsrcLeft;
        srcRect.right = nsrcRight;
        srcRect.top = nsrcTop;
        srcRect.bottom = nsrcBottom;
        setDstRect(left, top, bottom, right);
        canvas.drawBitmap(originalBmp, srcRect, dstRect, smoothPaint);
    }

    /**
     * The same as drawRegion, except that the caller's paint controls filtering and blending.
     */
    public static synchronized void drawRegionWithPaint(Canvas canvas, int id, float left, float top,
            float bottom, float right, float srcLeft, float srcTop, float srcRight, float srcBottom, Paint thePaint)
    {
        Bitmap originalBmp = (Bitmap) bitmaps.get(id);
        if (originalBmp == null)
        {
            // For an empty bitmap, always assume a specific size
            drawMissing(id, canvas, bottom, right);
            return;
        }

        // Now set the source rectangle
        int bmpWidth = originalBmp.getWidth();
        int bmpHeight = originalBmp.getHeight();
        int nsrcLeft = (int)((float)bmpWidth * srcLeft + 0.5f);      
        int nsrcRight = (int)((float)bmpWidth * srcRight + 0.5f);    // right is exclusive
        int nsrcTop = (int)((float)bmpHeight * srcTop + 0.5f);  
        int nsrcBottom = (int)((float)bmpHeight * srcBottom + 0.5f);    // bottom is exclusive
        srcRect.left = nsrcLeft;
        srcRect.right = nsrcRight;
        srcRect.top = nsrcTop;
        srcRect.bottom = nsrcBottom;
        setDstRect(left, top, bottom, right);
        canvas.drawBitmap(originalBmp, srcRect, dstRect, thePaint);
    }

    // ---------------------------------------------------------------------
    // Draw the image with the given paint (e.g. alpha blending)
    // ---------------------------------------------------------------------
    public static void drawImageWithPaint(Canvas canvas, int id, float x, float y,
            float width, float height, Paint thePaint)
    {
        // Positions and sizes here are logical. When the bitmap's pixel size is within one pixel
        // of the converted size, it is drawn unscaled at the converted corner; otherwise it is
        // stretched into the rectangle from setDstRect, always with the caller's paint.
        Bitmap originalBmp = (Bitmap) bitmaps.get(id);
        if (originalBmp == null)
        {
            drawMissing(id, canvas, width, height);
            return;
        }

        int bmpWidth = originalBmp.getWidth();
        int bmpHeight = originalBmp.getHeight();

        Object isScaledObj = scaledFlags.get(id);
        if ((Boolean)isScaledObj)
        {
            boolean isInside = isInside(bmpWidth, bmpHeight, width, height);
            if (isInside)
            {
                canvas.drawBitmap(originalBmp, toPixelX(x), toPixelY(y), thePaint);
            }
            else
            {
                srcRect.left = 0;
                srcRect.right = bmpWidth;
                srcRect.top = 0;
                srcRect.bottom = bmpHeight;
                setDstRect(x, y, width, height);
                canvas.drawBitmap(originalBmp, srcRect, dstRect, thePaint);
            }
        }
        else
        {
            srcRect.left = 0;
            srcRect.right = bmpWidth;
            srcRect.top = 0;
            srcRect.bottom = bmpHeight;
            setDstRect(x, y, width, height);
            canvas.drawBitmap(originalBmp, srcRect, dstRect, thePaint);
        }
    }

    /**
     * The same logic as drawImageWithPaint, but with this class's paints: filter chooses
     * smoothPaint or plainPaint only when the bitmap must be stretched, and an unscaled draw
     * always uses plainPaint.
     */
    public static synchronized void drawImageFlag(Canvas canvas, int id, float x, float y,
            float width, float height, boolean filter)
    {
        Bitmap originalBmp = (Bitmap) bitmaps.get(id);
        if (originalBmp == null)
        {
            drawMissing(id, canvas, x, y);
            return;
        }

        int bmpWidth = originalBmp.getWidth();
        int bmpHeight = originalBmp.getHeight();

        Object isScaledObj = scaledFlags.get(id);
        if ((Boolean)isScaledObj)
        {
            boolean isInside = isInside(bmpWidth, bmpHeight, width, height);
            if (isInside)
            {
                canvas.drawBitmap(originalBmp, toPixelX(x), toPixelY(y), plainPaint);
            }
            else
            {
                srcRect.left = 0;
                srcRect.right = bmpWidth;
                srcRect.top = 0;
                srcRect.bottom = bmpHeight;
                setDstRect(x, y, width, height);

                // Scale the image
                if (filter)
                    canvas.drawBitmap(originalBmp, srcRect, dstRect, smoothPaint);
                else
                    canvas.drawBitmap(originalBmp, srcRect, dstRect, plainPaint);

            }
        }
        else
        {
            srcRect.left = 0;
            srcRect.right = bmpWidth;
            srcRect.top = 0;
            srcRect.bottom = bmpHeight;
            setDstRect(x, y, width, height);

            // Scale the image
            if (filter)
                canvas.drawBitmap(originalBmp, srcRect, dstRect, smoothPaint);
            else
                canvas.drawBitmap(originalBmp, srcRect, dstRect, plainPaint);
        }
    }

    // Whether the bitmap already has the pixel size of the given logical size (within one pixel).
    private static boolean isInside(float bmpWidth, float bmpHeight, float width,
            float height)
    {
        // Converts the logical size to pixels and allows one pixel of difference per axis: on a
        // 640-wide screen a logical width of 100 is 200 pixels, so bitmap widths from 199 to 201
        // pass.
        boolean isInside = true;
        int pixelHeight = toPixelY(height);
        int pixelWidth = toPixelX(width);
        if (bmpWidth > pixelWidth + 1 || bmpHeight > pixelHeight + 1 ||
            bmpWidth < pixelWidth - 1 || bmpHeight < pixelHeight - 1)
            isInside = false;
        return isInside;
    }

    // Fit the size to the screen
    private static synchronized int[] fitSize(int width, int height)
    {
        // Turns a logical size into the pixel size to decode. pixelWidth/width times
        // pixelHeight/height is the area growth from logical to screen units, and when it exceeds
        // perImageBudget, each side is scaled by the square root of the budget instead. Example:
        // 100x50 on a 640x960 screen is 200x100 pixels, a factor of 4. With a budget of 4.6 it
        // stays 200x100; with a budget of 3 it becomes 173x87, and 172x86 after the even rounding
        // below.
        int[] result = new int[]{width, height};
        // A zero dimension yields a fixed 4x4 size, which avoids the division by zero below.
        if (width == 0 || height == 0)
        {
            result[0] = 4;
            result[1] = 4;
        }
        else
        {
            float pixelWidth = toPixelX(result[0]);
            float pixelHeight = toPixelY(result[1]);

            if (pixelWidth / width * (pixelHeight / height) > perImageBudget)
            {
                // Compress it so that the budget can hold it
                result[0] = (int)Math.round(width * Math.sqrt(perImageBudget));
                result[1] = (int)Math.round(height * Math.sqrt(perImageBudget));
            }
            else
            {
                result[0] = (int)pixelWidth;
                result[1] = (int)pixelHeight;
            }
            // Odd results are lowered by one so both sides end up even.
            if (result[0] % 2 != 0)
                result[0]--;
            if (result[1] % 2 != 0)
                result[1]--;
        }

        return result;
    }

    // Get the scaled screen size
    public static int getScreenHeight()
    {
        return screenHeight;
    }

    public static int getScreenWidth()
    {
        return screenWidth;
    }

    // The given percentage of the screen height, in screen pixels
    public static float percentOfHeight(float percent)
    {
        // Example: 10 percent of an 800-pixel-high screen is 80.
        return screenHeight * percent / 100f;
    }

    /**
     * Maps logical x to a whole pixel, rounding half up for non-negative values: 160 on a 480-wide
     * screen gives 240. Negative results are truncated toward zero after the 0.5 is added.
     */
    public static int toPixelX(float x)
    {
        return (int)(x / 320 * screenWidth + 0.5f);
    }

    /**
     * The same rounding on the 480-unit vertical axis.
     */
    public static int toPixelY(float y)
    {
        return (int)(y / 480 * screenHeight + 0.5f);
    }

    /**
     * Unrounded; the destination rectangles for stretched draws are built from this.
     */
    public static float toScreenX(float x)
    {
        return x / 320f * screenWidth;
    }

    public static float toScreenY(float y)
    {
        return y / 480f * screenHeight;
    }

    /**
     * Each edge is converted separately from logical units, so two rectangles that share a logical
     * edge also share its screen edge.
     */
    private static void setDstRect(float x, float y, float width, float height)
    {
        float left = toScreenX(x);
        float top = toScreenY(y);
        float right = toScreenX(x + width);
        float bottom = toScreenY(y + height);
        dstRect.left = left;
        dstRect.right = right;
        dstRect.top = top;
        dstRect.bottom = bottom;
    }

    /**
     * Draws a whole cached bitmap centred on logical (xCenter, yCenter), with width as its logical
     * width. The sixth argument acts as the logical height and is scaled by the horizontal factor,
     * so the aspect ratio holds whatever the screen's proportions. Example on a 640x800 screen:
     * width 100 and 50 give 200x100 pixels, and a centre at (160, 240) becomes (320, 400), so the
     * image spans 220..420 across and 350..450 down.
     */
    public static synchronized void drawCentered(Canvas canvas, int id, float xCenter, float yCenter, 
            float width, float centerOffsetX)
    {
        Bitmap originalBmp = (Bitmap) bitmaps.get(id);
        if (originalBmp == null)
        {
            drawMissing(id, canvas, width, centerOffsetX);
            return;
        }

        int bmpWidth = originalBmp.getWidth();
        int bmpHeight = originalBmp.getHeight();
        srcRect.left = 0;
        srcRect.right = bmpWidth;
        srcRect.top = 0;
        srcRect.bottom = bmpHeight;
        float width2 = toScreenX(width);
        float height2 = centerOffsetX / width * width2;
        float left = toScreenX(xCenter) - width2 / 2; // left
        float top = toScreenY(yCenter) - height2 / 2;
        dstRect.left = left;
        dstRect.top = top;
        dstRect.right = left + width2;
        dstRect.bottom = top + height2;
        canvas.drawBitmap(originalBmp, srcRect, dstRect, smoothPaint);
    }

    // Draw a centered region
    public static synchronized void drawCenteredRegion(Canvas canvas, int id, float xCenter, float yCenter,
                                                       float width, float centerOffsetX, 
                                                       float srcLeftF, float srcTopF, float srcRightF, float srcBottomF)
    {
        // Works like drawCentered, but only the fractional source region, rounded half up to
        // pixels, is stretched into the centred rectangle.
        Bitmap originalBmp = (Bitmap) bitmaps.get(id);
        if (originalBmp == null)
        {
            // For an empty bitmap, always assume a specific size
            drawMissing(id, canvas, width, centerOffsetX);
            return;
        }

        int bmpWidth = originalBmp.getWidth();
        int bmpHeight = originalBmp.getHeight();
        srcRect.left = (int)(bmpWidth * srcLeftF + 0.5f);
        srcRect.top = (int)(bmpHeight * srcTopF + 0.5f);
        srcRect.right = (int)(bmpWidth * srcRightF + 0.5f);
        srcRect.bottom = (int)(bmpHeight * srcBottomF + 0.5f);

        float width2 = toScreenX(width);
        float height2 = centerOffsetX / width * width2;
        float left = toScreenX(xCenter) - width2 / 2; // left
        float top = toScreenY(yCenter) - height2 / 2;
        dstRect.left = left;
        dstRect.top = top;
        dstRect.right = left + width2;
        dstRect.bottom = top + height2;

        canvas.drawBitmap(originalBmp, srcRect, dstRect, smoothPaint);
    }

    /**
     * drawCenteredRegion with the caller's paint in place of smoothPaint.
     */
    public static synchronized void drawCenteredRegionWithPaint(Canvas canvas, int id, float xCenter, float yCenter,
                                                                float width, float centerOffsetX, 
                                                                float srcLeftF, float srcTopF, 
                                                                float srcRightF, float srcBottomF,
                                                                Paint thePaint)
    {
        Bitmap originalBmp = (Bitmap) bitmaps.get(id);
        if (originalBmp == null)
        {
            // For an empty bitmap, always assume a specific size
            drawMissing(id, canvas, width, centerOffsetX);
            return;
        }

        int bmpWidth = originalBmp.getWidth();
        int bmpHeight = originalBmp.getHeight();
        srcRect.left = (int)(bmpWidth * srcLeftF + 0.5f);
        srcRect.top = (int)(bmpHeight * srcTopF + 0.5f);
        srcRect.right = (int)(bmpWidth * srcRightF + 0.5f);
        srcRect.bottom = (int)(bmpHeight * srcBottomF + 0.5f);

        float width2 = toScreenX(width);
        float height2 = centerOffsetX / width * width2;
        float left = toScreenX(xCenter) - width2 / 2; // left
        float top = toScreenY(yCenter) - height2 / 2;
        dstRect.left = left;
        dstRect.top = top;
        dstRect.right = left + width2;
        dstRect.bottom = top + height2;

        canvas.drawBitmap(originalBmp, srcRect, dstRect, thePaint);
    }

    // Draw with a specific Paint object
    public static synchronized void drawCenteredWithPaint(Canvas canvas, int id, float xCenter, float yCenter,
            float width, float centerOffsetX, Paint thePaint)
    {
        // drawCentered with the caller's paint in place of smoothPaint.
        Bitmap originalBmp = (Bitmap) bitmaps.get(id);
        if (originalBmp == null)
        {
            // For an empty bitmap, always assume a specific size
            drawMissing(id, canvas, width, centerOffsetX);
            return;
        }

        int bmpWidth = originalBmp.getWidth();
        int bmpHeight = originalBmp.getHeight();
        srcRect.left = 0;
        srcRect.right = bmpWidth;
        srcRect.top = 0;
        srcRect.bottom = bmpHeight;
        float width2 = toScreenX(width);
        float height2 = centerOffsetX / width * width2;
        float left = toScreenX(xCenter) - width2 / 2; // left
        float top = toScreenY(yCenter) - height2 / 2;
        dstRect.left = left;
        dstRect.top = top;
        dstRect.right = left + width2;
        dstRect.bottom = top + height2;
        canvas.drawBitmap(originalBmp, srcRect, dstRect, thePaint);
    }

    // A missing image counts as recycled
    public static boolean isRecycled(int id){
        // recycle also removes the entry, so a stored bitmap reports true only if it was recycled
        // without going through recycle.
        Bitmap originalBmp = (Bitmap) bitmaps.get(id);
        if (originalBmp == null)
            return true;
        
        return originalBmp.isRecycled();
    }

}
