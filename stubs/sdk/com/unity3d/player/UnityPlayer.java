package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Unity engine's UnityPlayer, which a Unity game's Android build brings along.
 * It is not the engine: UnitySendMessage only records each message (game object, method, text),
 * oldest first, so that a run can show what the game would have received.
 */
public class UnityPlayer {
	private static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		received.add(gameObject + "." + methodName + "(" + message + ")");
	}

	/** The messages sent so far, each as "gameObject.method(message)". */
	public static List<String> received() {
		return received;
	}
}
