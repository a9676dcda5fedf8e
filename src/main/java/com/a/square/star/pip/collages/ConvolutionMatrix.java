package com.a.square.star.pip.collages;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Holds a 3x3 kernel with a divisor and an offset that are applied after summing each channel.
 */
public class ConvolutionMatrix {

    /**
     * The loops in setAll and applyConfig always use this 3, whatever size the constructor
     * was given.
     */
    public static final int size = 3;

    public double[][] kernel;

    /**
     * Both defaults apply when a caller sets neither: sums are divided by 1 and every channel is
     * raised by 1.
     */
    public double factor = 1;
    public double offset = 1;
    /**
     * Only the array takes this size; a size above 3 leaves the extra rows and columns unused.
     */
    public ConvolutionMatrix(int size) {
        kernel = new double[size][size];
    }
    /**
     * Fills every kernel cell with one value; a matrix built smaller than 3 throws here.
     */
    public void setAll(double var) {
        for(int i = 0; i < size; ++i)
            for(int j = 0; j < size; ++j)
                kernel[i][j] = var;
    }


    /**
     * Copies the top-left 3x3 of cong; cong must be at least 3x3.
     */
    public void applyConfig(double[][] cong)
    {
        for (int xposition = 0; xposition < size; xposition++) {
            for (int yposition = 0; yposition < size; yposition++) {
                kernel[xposition][yposition]=cong[xposition][yposition];
            }
        }
    }

    // Applies the 3x3 kernel to every interior pixel; the one-pixel border of the output stays unset.
    public static Bitmap computeConvolution3x3(Bitmap input, ConvolutionMatrix matrix) {
        int width = input.getWidth();
        int height = input.getHeight();

        Bitmap result = Bitmap.createBitmap(width, height, input.getConfig());

        // One window buffer, refilled for every output pixel.
        final int[][] pixels = new int[size][size];

        double maxChannel = 255;

        // Stops two rows and columns early so the window x..x+2, y..y+2 stays inside the input.
        for (int y = 0; y < height-(size-1); ++y){
            for(int x = 0; x < width-(size-1); ++x){

                int i=0;
                int j=0;

                // pixels[i][j] is input (x+i, y+j), so the kernel's first index runs along x: a
                // kernel literal is applied with its rows as image columns.
                for(i = 0; i < size; ++i)
                    for(j = 0; j < size; ++j)
                        pixels[i][j] = input.getPixel(x+i, y+j);

                // Alpha is taken unchanged from the centre pixel of the window, not filtered.
                int final_alpha = Color.alpha(pixels[size / 2][size / 2]);


                // Double sums, so fractional weights add up without truncating at every step.
                double red = 0,green = 0,blue = 0;
                for(i = 0; i < size; ++i) {
                    for(j = 0; j < size; ++j) {
                        red += Color.red(pixels[i][j])*matrix.kernel[i][j];
                        green += Color.green(pixels[i][j])*matrix.kernel[i][j];
                        blue += Color.blue(pixels[i][j])*matrix.kernel[i][j];
                    }
                }
                // Divides by factor and adds offset; a factor of 0 gives infinity or NaN,
                // which the int cast turns into 2147483647 or 0, so clamping yields 255 or 0.
                red = (int)(red/matrix.factor + matrix.offset);
                // Clamps to 0..255 so Color.argb gets a valid channel value, for example 300
                // becomes 255.
                if(red < 0)
                    red = 0;
                else if(red > maxChannel)
                    red = 255;
                green = (int)(green/matrix.factor + matrix.offset);
                if(green < 0)
                    green = 0;
                else if (green > maxChannel)
                    green = 255;
                blue = (int)(blue/matrix.factor + matrix.offset);
                if(blue < 0)
                    blue = 0;
                else if(blue > maxChannel)
                    blue = 255;

                // Writes to the window centre, so the output pixel at (x+1, y+1) comes from input
                // pixels (x..x+2, y..y+2).
                result.setPixel(x + size / 2, y + size / 2, Color.argb(final_alpha, (int) red, (int) green, (int) blue));
            }
        }

        return result;
    }
}
