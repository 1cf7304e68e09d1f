/*
 * Runs an animated scene built from modules described in a modules.xml file. loadModules parses
 * that file, sets the design size, decides whether the accelerometer is used and keeps each parsed
 * AnimModule in document order. start posts the frame ticker and, when enabled, listens to the
 * accelerometer; stop undoes both. Touches, sensor readings and named events go to the modules,
 * draw updates and paints them in list order, and a sharp rise in the x reading becomes a
 * "shake_x" action. loadModules must run before start, because start reads the accelerometer flag
 * it sets.
 */
package com.fentalix.view.tools.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.Xml;
import android.view.MotionEvent;

import com.fentalix.view.tools.anim.modules.AnimModule;
import com.fentalix.view.tools.anim.modules.AnimSignal;
import com.fentalix.view.tools.anim.parser.ModuleParser;
import com.fentalix.weather.weatherIf.XmlAttributes;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public abstract class SensorAnimView extends ScreenScaler implements SensorEventListener, AnimListener {
    /**
     * List order is paint order and, reversed, touch priority, so modules later in modules.xml sit
     * on top.
     */
    private ArrayList modules = new ArrayList();
    /**
     * Module that claimed the current gesture on ACTION_DOWN; null between gestures.
     */
    private AnimModule activeModule;
    /**
     * Package-private so FrameTicker can repost itself on it; created on the first start.
     */
    Handler handler;
    private String resourceDir = "";
    FrameListener frameListener;
    private Context context;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private boolean accelerometerEnabled;
    /**
     * Recent x readings as Float, trimmed to three once a fourth arrives; feeds the shake test.
     */
    private ArrayList recentValues = new ArrayList();

    private Runnable frameTicker = new FrameTicker(this);

    public SensorAnimView(Context context) {
        super(context);
        this.context = context;
    }

    public final void start() {
        if (this.handler == null) {
            // new Handler() binds to the calling thread's Looper, so start must be called on a
            // thread that has one, such as the UI thread.
            this.handler = new Handler();
        }
        if (this.accelerometerEnabled) {
            if (this.sensorManager == null) {
                this.sensorManager = (SensorManager) this.context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
                this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            }
            this.sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
        this.handler.post(this.frameTicker);
    }

    public final void onSizeChanged(int right, int bottom) {
        for (int i = 0; i < this.modules.size(); i++) {
            ((AnimModule) this.modules.get(i)).resize(right, bottom);
        }
    }

    /**
     * Each module advances its state with update before drawing, so one call to draw is one
     * animation step; later modules paint over earlier ones.
     */
    public final void draw(Canvas canvas) {
        for (int j = 0; j < this.modules.size(); j++) {
            ((AnimModule) this.modules.get(j)).update();
            ((AnimModule) this.modules.get(j)).draw(canvas);
        }
    }


    public final void setFrameListener(FrameListener listener) {
        this.frameListener = listener;
    }

    public final void setMode(AnimSignal signal) {
        for (int j = 0; j < this.modules.size(); j++) {
            ((AnimModule) this.modules.get(j)).setMode(signal);
        }
    }

    public final void onEvent(String name, int id, int idParent) {
        for (int i = 0; i < this.modules.size(); i++) {
            ((AnimModule) this.modules.get(i)).onEvent(name, id, idParent);
        }
    }

    public final boolean onTouch(MotionEvent event) {
        AnimModule module;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // The topmost module under the touch that has a click action takes the gesture
            for (int k = this.modules.size() - 1; k >= 0; k--) {
                module = (AnimModule) this.modules.get(k);
                if (module.contains(x, y)) {
                    String action = module.getClickAction();
                    // A click action equal to the string "null" counts as none, so that module is
                    // passed over and lower modules are tried.
                    if (!"null".equals(action)) {
                        this.activeModule = module;
                        this.activeModule.onTouchDown(x, y);
                        return true;
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // An up with no active module returns false. The active module always gets onTouchUp,
            // and gets onClick only when the finger lifts inside it, so dragging off cancels the
            // click.
            if (activeModule != null) {
                this.activeModule.onTouchUp(x, y);
                if (this.activeModule.contains(x, y)) {
                    this.activeModule.onClick();
                }
                this.activeModule = null;
                return true;
            }
        } else if ((event.getAction() == MotionEvent.ACTION_MOVE) && (this.activeModule != null)) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            this.activeModule.onTouchMove(x, y);
            return true;
        }
        return false;
    }

    /**
     * Looks up the sensor service if start has not, so unregisterListener always has a manager to
     * call.
     */
    public final void stop() {
        if (this.accelerometerEnabled) {
            if (this.sensorManager == null) {
                this.sensorManager = (SensorManager) this.context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }

            sensorManager.unregisterListener(this);
        }

        // handler is created only by start, so stop must follow a start.
        handler.removeCallbacks(frameTicker);
    }


    public final void loadModules(String dir) {
        this.resourceDir = dir;
        InputStream stream = openResource("modules.xml", "");
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "utf-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // A "sub" tag configures the scene rather than adding a module. Every other
                    // start tag is handed to ModuleParser, and a null result is skipped.
                    if ("sub".equals(parser.getName())) {
                        int designWidth = XmlAttributes.getInt(parser, "standard_width", true, 0);
                        int designHeight = XmlAttributes.getInt(parser, "standard_height", true, 0);
                        // setDesignSize takes height first.
                        setDesignSize(designHeight, designWidth);
                        // Only an acc_support of exactly 1 enables the accelerometer; the flag
                        // takes effect at the next start.
                        accelerometerEnabled = (1 == XmlAttributes.getInt(parser, "acc_support", false, 0));
                    } else {
                        AnimModule module = ModuleParser.parse(this, this, parser);
                        if (module != null)
                            this.modules.add(module);
                    }
                }
                eventType = parser.next();
            }
            stream.close();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public final void onNotify(String name, int id, int idParent) {
        for (int j = 0; j < this.modules.size(); j++) {
            ((AnimModule) this.modules.get(j)).onNotify(name, id, idParent);
        }
    }

    /**
     * Calls release on every module and empties the list, so later draws and forwarded events do
     * nothing. The ticker is removed only if start created the handler.
     */
    public final void release() {
        for (int i = 0; i < this.modules.size(); i++) {
            ((AnimModule) this.modules.get(i)).release();
        }
        this.modules.clear();

        accelerometer = null;
        sensorManager = null;

        if ((this.handler != null) && (this.frameTicker != null)) {
            this.handler.removeCallbacks(this.frameTicker);
        }
    }

    public final void onAction(String action) {
        for (int j = 0; j < this.modules.size(); j++) {
            ((AnimModule) this.modules.get(j)).onAction(action);
        }
    }

    public final String getResourceDir() {
        return this.resourceDir;
    }

    public final void onInput(String input) {
        for (int j = 0; j < this.modules.size(); j++) {
            ((AnimModule) this.modules.get(j)).onInput(input);
        }
    }

    public final void onCommand(String command) {
        for (int j = 0; j < this.modules.size(); j++) {
            ((AnimModule) this.modules.get(j)).onCommand(command);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        float valueX = event.values[0];
        float valueY = event.values[1];
        for (int i = 0; i < this.modules.size(); i++) {
            ((AnimModule) this.modules.get(i)).onAcceleration(valueX, valueY);
        }

        // A shake is a jump of at least 5 in x after a calm step, over the last three readings
        boolean shouldDoAction = false;

        recentValues.add(valueX);
        // A fourth value pushes out the oldest, so the window holds three readings. Example: x
        // readings of 0, 1, 7 give steps of 1 then 6, a calm step followed by a jump of at least
        // 5, so shake_x fires.
        if (recentValues.size() == 4) {
            recentValues.remove(0);
            if (((Float) recentValues.get(2) - (Float) recentValues.get(1) >= 5F) && ((Float) recentValues.get(1) - (Float) recentValues.get(0) < 5F)) {
                shouldDoAction = true;
            }
        } else if (recentValues.size() == 3) {
            if (((Float) recentValues.get(2) - (Float) recentValues.get(1) >= 5F) && ((Float) recentValues.get(1) - (Float) recentValues.get(0) < 5F)) {
                shouldDoAction = true;
            }
        } else if (recentValues.size() == 2) {
            // With only two readings there is no earlier step to check, so any rise of 5 or more
            // counts.
            if ((Float) recentValues.get(1) - (Float) recentValues.get(0) >= 5F) {
                shouldDoAction = true;
            }
        }
        if (shouldDoAction)
            onAction("shake_x");
    }
}
