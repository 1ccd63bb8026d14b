/*
 * Looks up Display.getRotation and Display.getSize by reflection once, in a static initializer. On
 * devices without these methods the fields stay null. getScreenWidthRatio reads the screen size
 * through getSize on API 13 and later and through getWidth/getHeight before that. It turns the
 * shorter side into scaled dp and divides it by a reference width to get a scale factor.
 */
package jp.co.telvivio.ui;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DisplayUtility 
{
	/**
	 * The reference width in dp that ZoomLayout passes to getScreenWidthRatio.
	 */
	public static final int DISPLAY_UTILTY_DEFAULT_WIDTH = 320;

    private static final int HONEYCOMB_MR2 = 11+2;
    /**
     * An empty argument array for calling the no-argument getRotation.
     */
    private static final Object[] mEmptyObjectArray = new Object[0];
    private static Method       mDisplay_getRotation;
    private static Method       mDisplay_getSize;

    static
    {
        initReflection();
    }

    private static void initReflection()
    {
        try
        {
            mDisplay_getRotation   = Display.class.getMethod("getRotation");
            mDisplay_getSize       = Display.class.getMethod("getSize", Point.class);
        }
        catch (NoSuchMethodException nsme)
        {
            // We are running on an older device so ignore this exception
        }
    }

    /**
     * Needs the lookup to have succeeded. Reflection failures are printed and rethrown as
     * RuntimeException with the cause kept; the boxed Integer is unboxed on return.
     */
    public static int getRotation(Display display)
    {
        try
        {
            return (Integer)mDisplay_getRotation.invoke(display, mEmptyObjectArray);
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            throw new RuntimeException("Reflected method failed!", e);
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
            throw new RuntimeException("Reflected method failed!", e);
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
            throw new RuntimeException("Reflected method failed!", e);
        }
    }

    /**
     * Fills outSize in place through the reflected getSize, wrapping reflection failures the same
     * way getRotation does.
     */
    public static void getSize(Display display, Point outSize)
    {
        try
        {
            mDisplay_getSize.invoke(display, outSize);
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            throw new RuntimeException("Reflected method failed!", e);
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
            throw new RuntimeException("Reflected method failed!", e);
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
            throw new RuntimeException("Reflected method failed!", e);
        }
    }

    /*
     * 画面の横幅に基づいた倍率を計算
     */
    public static float getScreenWidthRatio(Context context,int widthDp)
    {
        // Without a window manager the ratio falls back to 1.0, meaning no scaling.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if(wm == null)
            return 1.0f;

        Display disp = wm.getDefaultDisplay();

        int w = 0;
        int h = 0;
        float width = 0;

        // widthDp must be positive; zero or a negative value throws IllegalArgumentException.
        if(widthDp > 0)
        {
            // getSize is used only from API 13, where this class expects the reflected method to
            // exist.
            if(Build.VERSION.SDK_INT >= HONEYCOMB_MR2)
            {
                Point point = new Point();
                getSize(disp, point);
                w = point.x;
                h = point.y;
            }
            else
            {
                w = disp.getWidth();
                h = disp.getHeight();
            }

            //横と縦の解像度の小さい方の値を取得
            int wDp = (w > h ? h : w);

            // scaledDensity is density times the user's font scale, so a larger system font
            // setting lowers the ratio.
            final DisplayMetrics metrics = new DisplayMetrics();
            disp.getMetrics(metrics);

            //DisplayMetricsからscaledDensity取得
            final float fdpi = metrics.scaledDensity;

            //デバイスの最小値を計算(小さい方をscaledDensityで割ってdpが求まる)
            //dpを基準widthDpで割る
            width = wDp / fdpi / widthDp;
        }
        else
        {
            throw new IllegalArgumentException();
        }

        // Example: 720x1280 px with scaledDensity 2.0 gives a shorter side of 720 / 2 = 360 dp,
        // and 360 / 320 = 1.125.
        return width;
    }
}
