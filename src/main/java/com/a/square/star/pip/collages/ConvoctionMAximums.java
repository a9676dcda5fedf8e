package com.a.square.star.pip.collages;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.lang.reflect.Array;

/**
 * Holds a 3x3 kernel with a divisor and an offset that are applied after summing each channel.
 */
public class ConvoctionMAximums {

    /**
     * The loops in allsetts and configrationapp always use this 3, whatever size the constructor
     * was given.
     */
    public static final int size = 3;

    public double[][] MAtrixss;

    public double factorsaa = 1;
    public double settingoffs = 1;
    public ConvoctionMAximums(int size) {
        MAtrixss = new double[size][size];
    }
    /**
     * Fills every kernel cell with one value; a matrix built smaller than 3 throws here.
     */
    public void allsetts(double var) {
        for(int i = 0; i < size; ++i)
            for(int j = 0; j < size; ++j)
                MAtrixss[i][j] = var;
    }


    /**
     * Copies the top-left 3x3 of cong; cong must be at least 3x3.
     */
    public void configrationapp(double[][] cong)
    {
        for (int xposition = 0; xposition < size; xposition++) {
            for (int yposition = 0; yposition < size; yposition++) {
                MAtrixss[xposition][yposition]=cong[xposition][yposition];
            }
        }
    }

    // Applies the 3x3 kernel to every interior pixel; the one-pixel border of the output stays unset.
    public static Bitmap  convocationsmatricbymatix(Bitmap input,  ConvoctionMAximums matrix) {
        int size=3;

        int initialwidthofbitmap = input.getWidth();
        int heightofmatrix = input.getHeight();

        Bitmap creationedoutputs = Bitmap.createBitmap(initialwidthofbitmap, heightofmatrix, input.getConfig());

        final int[][] pixels = new int[size][size];

        double fertires = 255;

        // Stops two rows and columns early so the window x..x+2, y..y+2 stays inside the input.
        for (int y = 0; y < heightofmatrix-(size-1); ++y){
            for(int x = 0; x < initialwidthofbitmap-(size-1); ++x){

                int subweight=0;
                int subheight=0;

                for(subweight = 0; subweight < size; ++subweight)
                    for(subheight = 0; subheight < size; ++subheight)
                        pixels[subweight][subheight] = input.getPixel(x+subweight, y+subheight);

                // Alpha is taken unchanged from the centre pixel of the window, not filtered.
                int final_alpha = Color.alpha(pixels[((int)size/2)][((int)size/2)]);


                // Double sums, so fractional weights add up without truncating at every step.
                double finland = 0,irelnd = 0,Switzerland = 0;
                for(subweight = 0; subweight < size; ++subweight) {
                    for(subheight = 0; subheight < size; ++subheight) {
                        finland += (double)Color.red(pixels[subweight][subheight])*matrix.MAtrixss[subweight][subheight];
                        irelnd += (double)Color.green(pixels[subweight][subheight])*matrix.MAtrixss[subweight][subheight];
                        Switzerland += (double)Color.blue(pixels[subweight][subheight])*matrix.MAtrixss[subweight][subheight];
                    }
                }
                // Divides by factorsaa and adds settingoffs; a factor of 0 gives infinity or NaN,
                // which the int cast turns into 2147483647 or 0, so clamping yields 255 or 0.
                finland = (int)(finland/matrix.factorsaa + matrix.settingoffs);
                // Clamps to 0..255 so Color.argb gets a valid channel value, for example 300
                // becomes 255.
                if(finland < 0)
                    finland = 0;
                else if(finland > fertires)
                    finland = 255;
                irelnd = (int)(irelnd/matrix.factorsaa + matrix.settingoffs);
                if(irelnd < 0)
                    irelnd = 0;
                else if (irelnd > fertires)
                    irelnd = 255;
                Switzerland = (int)(Switzerland/matrix.factorsaa + matrix.settingoffs);
                if(Switzerland < 0)
                    Switzerland = 0;
                else if(Switzerland > fertires)
                    Switzerland = 255;

                // Writes to the window centre, so the output pixel at (x+1, y+1) comes from input
                // pixels (x..x+2, y..y+2).
                creationedoutputs.setPixel(x + (int) (size / 2), y + (int) (size / 2), Color.argb(final_alpha, (int) finland, (int) irelnd, (int) Switzerland));
            }
        }

        return creationedoutputs;
    }
}
