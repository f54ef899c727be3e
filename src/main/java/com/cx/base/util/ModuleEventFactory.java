/*
 * Every factory method starts from createTypeEvent, which makes a ModuleEvent with only its type,
 * and then fills one more slot: the code and message, the data, the list or the intent, or for
 * createEventWithCode the intent plus code and message. T is taken from the caller's target type.
 */
package com.cx.base.util;

import android.content.Intent;

import com.cx.base.module.common.event.ModuleEvent;

import java.util.List;

/**
 * Builds the ModuleEvent payloads posted on the event bus. The code is 0 unless given.
 */
public class ModuleEventFactory {

	private ModuleEventFactory() {
	}

	public static <T> ModuleEvent<T> createTypeEvent(ModuleEvent.Type type) {
		ModuleEvent<T> event = new ModuleEvent<T>();
		event.type = type;
		return event;
	}

	public static <T> ModuleEvent<T> createTypeEventWithCode(ModuleEvent.Type type, int code, String message) {
		ModuleEvent<T> event = createTypeEvent(type);
		event.code = code;
		event.message = message;
		return event;
	}

	public static <T> ModuleEvent<T> createDataEvent(T data, ModuleEvent.Type type) {
		ModuleEvent<T> event = createTypeEvent(type);
		event.data = data;
		return event;
	}

	/**
	 * The list is stored as given, not copied, so later changes by the caller show in the event.
	 */
	public static <T> ModuleEvent<T> createListEvent(List<T> dataList, ModuleEvent.Type type) {
		ModuleEvent<T> event = createTypeEvent(type);
		event.dataList = dataList;
		return event;
	}

	public static <T> ModuleEvent<T> createEvent(Intent intent, ModuleEvent.Type type) {
		ModuleEvent<T> event = createTypeEvent(type);
		event.intent = intent;
		return event;
	}

	public static <T> ModuleEvent<T> createEventWithCode(Intent intent, ModuleEvent.Type type, int code, String message) {
		ModuleEvent<T> event = createTypeEventWithCode(type, code, message);
		event.intent = intent;
		return event;
	}
}
