package com.telrelix.gamecenter.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.gamecenter.server.GameCenterServer;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the device and its user, for running the demo app on Robolectric (Android's
 * stand-in here). It starts the game-centre server stand-in, launches a demo screen as the
 * launcher would (-Dactivity=MainTest|TestActivity|LogTest), prints its buttons, then does what
 * the user does, one step of -Dpress at a time (comma-separated):
 *   a button's text ("邮件系统"), "#n" for the n-th of same-named ones ("聊天室#2"),
 *   "<ImageView>" for a clickable view without text, "=text" to type into the top window's
 *   text field, "Back" for the back key, and "Shake" for shaking the phone.
 * After each step it prints what the screen then shows: the dialog on top with its texts and
 * buttons, the toasts, and what the server stand-in, the Unity stand-in and the game's listeners
 * received.
 * With -Dunity it plays a Unity game instead: a bare activity (the Unity player's) calls
 * SingleAPI.initAPI, then each call of -Dunity (";"-separated, e.g. "getTokenInfoT(onToken)")
 * by name, as Unity's AndroidJavaClass does, before the presses. With -Dsdk, in the same form, the
 * launched demo calls each SdkAPI entry by name (e.g. "showLotteryT(5000,10)") as a Java game's
 * code does; an interface parameter gets a listener that prints each call it receives.
 * Run: mvn -q test -Dtest=DemoHost -Dpress=邮件系统
 */
@RunWith(RobolectricTestRunner.class)
public class DemoHost {
	private static final String DEMO = "com.telrelix.gamecenter.sdk.offline.demo.";
	private Activity activity;
	private final Set<Thread> before = new HashSet<Thread>();
	// what the game's listeners received, in order
	private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
	private int toasts, server, unity, listened;
	private boolean launch = true;

	@Test
	public void run() throws Exception {
		GameCenterServer.start();
		before.addAll(Thread.getAllStackTraces().keySet());
		Context app = RuntimeEnvironment.getApplication();
		// the device has an accelerometer
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		try {
			// an app that ends its process ends the run
			System.setSecurityManager(new SecurityManager() {
				@Override
				public void checkPermission(Permission perm) {
				}

				@Override
				public void checkExit(int status) {
					throw new Exit(status);
				}
			});
		} catch (UnsupportedOperationException e) {
			System.out.println("(System.exit would end this run)");
		}
		String unityCalls = System.getProperty("unity", "");
		try {
			if ("".equals(unityCalls)) {
				String name = System.getProperty("activity", "MainTest");
				activity = Robolectric.buildActivity(Class.forName(DEMO + name).asSubclass(Activity.class)).setup().get();
				step("launch " + name);
				calls("SdkAPI", System.getProperty("sdk", ""), "the game");
			} else {
				activity = Robolectric.buildActivity(Activity.class).setup().get();
				call("SingleAPI", "initAPI", activity, 254);
				step("launch a Unity game: SingleAPI.initAPI(activity, 254)");
				calls("SingleAPI", unityCalls, "Unity");
			}
			for (String press : System.getProperty("press", "").split(",")) {
				if (!press.trim().isEmpty()) {
					press(press.trim());
					step("press " + press.trim());
				}
			}
		} catch (Exit e) {
			System.out.println("\n== the app ended its process: System.exit(" + e.status + ")");
			show();
		} finally {
			System.setSecurityManager(null);
		}
	}

	static final class Exit extends SecurityException {
		final int status;

		Exit(int status) {
			this.status = status;
			// the app's own catch blocks print what they catch
			setStackTrace(new StackTraceElement[0]);
		}
	}

	// each call of the list ("name(arg,arg);name()") on that API, then what shows after it
	private void calls(String api, String list, String caller) throws Exception {
		for (String line : list.split(";")) {
			if (line.trim().isEmpty()) {
				continue;
			}
			String[] parts = line.trim().replace(")", "").split("\\(", 2);
			String[] args = parts.length < 2 || parts[1].isEmpty() ? new String[0] : parts[1].split(",");
			call(api, parts[0].trim(), (Object[]) args);
			step(caller + " calls " + api + "." + line.trim());
		}
	}

	// an entry of SingleAPI or SdkAPI, as Unity or a Java game calls it: by name, with strings turned
	// into the parameters' types, the demo's activity for an Activity, and for an interface a
	// listener that prints each call it receives
	private void call(String api, String name, Object... given) throws Exception {
		Object[] args = Arrays.copyOf(given, given.length, Object[].class);
		for (Method method : Class.forName("com.telrelix.gamecenter.sdk.offline.api." + api).getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				Class<?>[] types = method.getParameterTypes();
				for (int i = 0; i < args.length; i++) {
					if (types[i] == int.class && args[i] instanceof String) {
						args[i] = Integer.valueOf(((String) args[i]).trim());
					} else if (types[i] == boolean.class) {
						args[i] = Boolean.valueOf(((String) args[i]).trim());
					} else if (types[i] == Activity.class) {
						args[i] = activity;
					} else if (types[i].isInterface()) {
						args[i] = listener(types[i]);
					}
				}
				method.invoke(null, args);
				return;
			}
		}
		throw new IllegalArgumentException(api + " has no " + name + " with " + args.length + " parameters");
	}

	private Object listener(Class<?> type) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class) {
				return method.getName().equals("equals") ? proxy == args[0]
						: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
			}
			String values = args == null ? "[]" : Arrays.toString(args);
			heard.add(type.getSimpleName() + " received: " + method.getName() + "(" + values.substring(1, values.length() - 1) + ")");
			return null;
		});
	}

	private void press(String press) throws Exception {
		View root = top();
		if (press.equals("Back")) {
			KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
			Dialog dialog = topDialog();
			if (dialog != null) {
				dialog.dispatchKeyEvent(down);
				dialog.dispatchKeyEvent(up);
			} else {
				activity.dispatchKeyEvent(down);
				activity.dispatchKeyEvent(up);
			}
		} else if (press.equals("Shake")) {
			SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
			Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder(sensor, new float[] {25f, 25f, 25f}).build());
		} else if (press.startsWith("=")) {
			List<View> fields = new ArrayList<View>();
			collect(root, fields);
			for (View view : fields) {
				if (view instanceof EditText) {
					((EditText) view).setText(press.substring(1));
					return;
				}
			}
			throw new IllegalArgumentException("no text field to type into");
		} else {
			int hash = press.lastIndexOf('#');
			String label = hash > 0 ? press.substring(0, hash) : press;
			int nth = hash > 0 ? Integer.parseInt(press.substring(hash + 1)) : 1;
			// the top window first; a window below (e.g. the activity behind a dialog) if it has no such button
			List<View> windows = new ArrayList<View>();
			windows.add(root);
			for (Dialog dialog : showingDialogs()) {
				windows.add(1, dialog.getWindow().getDecorView());
			}
			windows.add(activity.getWindow().getDecorView());
			for (View window : windows) {
				List<View> buttons = new ArrayList<View>();
				collect(window, buttons);
				for (View view : buttons) {
					if (clickable(view) && label(view).equals(label) && --nth == 0) {
						click(view);
						return;
					}
				}
			}
			throw new IllegalArgumentException("no button \"" + press + "\" on the screen");
		}
	}

	private static void click(View view) {
		if (view.getParent() instanceof AdapterView && !view.isClickable()) {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		} else {
			view.performClick();
		}
	}

	// lets the app's threads and the main looper run until no thread of the app has run for 7 s of
	// the device's clock (an animation ends in that time; the lottery's wheels stop after 5.5 s)
	private void settle() {
		long end = System.currentTimeMillis() + 20000;
		int quiet = 0;
		while (quiet < 35 && System.currentTimeMillis() < end) {
			run(200);
			boolean busy = false;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				busy |= thread.isAlive() && !thread.isDaemon() && !before.contains(thread)
						&& !thread.getName().startsWith("pool-") && thread != Thread.currentThread();
			}
			quiet = busy ? 0 : quiet + 1;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	// runs the main looper's tasks of the next millis of the clock, a bounded number of them (an
	// endless animation keeps posting its next frame)
	private static void run(long millis) {
		ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
		long end = SystemClock.uptimeMillis() + millis;
		for (int i = 0; i < 1000; i++) {
			long next = looper.getNextScheduledTaskTime().toMillis();
			if (next == 0 || next > end) {
				break;
			}
			if (next > SystemClock.uptimeMillis()) {
				ShadowSystemClock.advanceBy(Duration.ofMillis(next - SystemClock.uptimeMillis()));
			}
			looper.runOneTask();
		}
		if (SystemClock.uptimeMillis() < end) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()));
		}
	}

	private void step(String title) throws Exception {
		settle();
		System.out.println("\n== " + title);
		show();
	}

	private void show() throws Exception {
		List<Dialog> dialogs = showingDialogs();
		if (dialogs.isEmpty() || launch) {
			System.out.println("screen: " + activity.getClass().getSimpleName());
			print(activity.getWindow().getDecorView());
			launch = false;
		}
		if (!dialogs.isEmpty()) {
			Dialog dialog = dialogs.get(dialogs.size() - 1);
			CharSequence title = shadowOf(dialog).getTitle();
			System.out.println("dialog on top: " + dialog.getClass().getSimpleName()
					+ (title == null || title.length() == 0 ? "" : " \"" + title + "\"")
					+ (dialogs.size() > 1 ? " (" + (dialogs.size() - 1) + " more below)" : ""));
			print(dialog.getWindow().getDecorView());
		}
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		Field text = ShadowToast.class.getDeclaredField("text");
		text.setAccessible(true);
		for (; toasts < shown.size(); toasts++) {
			System.out.println("toast: " + text.get(Shadow.extract(shown.get(toasts))));
		}
		List<String> received = GameCenterServer.received();
		for (; server < received.size(); server++) {
			System.out.println("server received: " + received.get(server));
		}
		for (; unity < UnityPlayer.received().size(); unity++) {
			System.out.println("Unity received: " + UnityPlayer.received().get(unity));
		}
		for (; listened < heard.size(); listened++) {
			System.out.println(heard.get(listened));
		}
	}

	private void print(View root) {
		List<View> views = new ArrayList<View>();
		collect(root, views);
		StringBuilder texts = new StringBuilder();
		StringBuilder buttons = new StringBuilder();
		for (View view : views) {
			if (clickable(view)) {
				buttons.append(" [").append(label(view)).append("]");
			} else if (view instanceof WebView) {
				texts.append(" web page: ").append(shadowOf((WebView) view).getLastLoadedUrl());
			} else if (view instanceof TextView) {
				texts.append(" \"").append(((TextView) view).getText()).append("\"");
			}
		}
		if (texts.length() > 0) {
			System.out.println("  texts:" + texts);
		}
		System.out.println("  buttons:" + buttons);
	}

	// the shown views, in order; a clickable view stands for the views inside it
	private static void collect(View view, List<View> out) {
		if (!view.isShown()) {
			return;
		}
		boolean clickable = clickable(view);
		if (clickable || view instanceof TextView || view instanceof WebView) {
			out.add(view);
		}
		if (view instanceof ViewGroup && !clickable && !(view instanceof WebView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	private static boolean clickable(View view) {
		return view.isClickable() && view.hasOnClickListeners() || view instanceof EditText
				|| view.getParent() instanceof AdapterView && ((AdapterView<?>) view.getParent()).getOnItemClickListener() != null;
	}

	// a button's text, or the first text inside it, or <its class>
	private static String label(View view) {
		if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
			return ((TextView) view).getText().toString();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View child = ((ViewGroup) view).getChildAt(i);
				String label = child.isShown() ? label(child) : "";
				if (!label.startsWith("<") && !label.isEmpty()) {
					return label;
				}
			}
		}
		return "<" + view.getClass().getSimpleName() + ">";
	}

	private static List<Dialog> showingDialogs() {
		List<Dialog> showing = new ArrayList<Dialog>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && !showing.contains(dialog)) {
				showing.add(dialog);
			}
		}
		return showing;
	}

	private Dialog topDialog() {
		List<Dialog> dialogs = showingDialogs();
		return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
	}

	private View top() {
		Dialog dialog = topDialog();
		return dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
	}
}
