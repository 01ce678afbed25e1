/**
 * One event on its way to its listeners. The type of the listener array tells the kind of event;
 * EventDispatchTask delivers it on KeyMapper's event thread.
 */
final class EventQueue {
	private Object listeners;
	private Object eventData;

	private EventQueue(Object listeners, Object eventData) {
		this.listeners = listeners;
		this.eventData = eventData;
	}

	/** Queues the event for delivery on the event thread. */
	static void post(Object listeners, Object eventData) {
		KeyMapper.getInstance().getDisplay().callSerially(new EventDispatchTask(new EventQueue(listeners, eventData)));
	}

	static Object getListeners(EventQueue queue) {
		return queue.listeners;
	}

	static Object getEventData(EventQueue queue) {
		return queue.eventData;
	}

	static void setListeners(EventQueue queue, Object listeners) {
		queue.listeners = listeners;
	}

	static void setEventData(EventQueue queue, Object eventData) {
		queue.eventData = eventData;
	}

	/**
	 * Listeners run in array order, and one that throws stops those after it.
	 */
	static void fireActionEvent(EventQueue queue, ActionListener[] listeners, ActionEvent event) {
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].handleAction(event);
		}
	}

	static void fireItemEvent(EventQueue queue, ItemCallbacks[] listeners, ItemEvent event) {
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].itemChanged(event);
		}
	}

	/**
	 * Every listener gets the same coordinates, in array order.
	 */
	static void firePointEvent(EventQueue queue, PointListener[] listeners, int x, int y) {
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].pointerEvent(x, y);
		}
	}

	static void fireSliderEvent(EventQueue queue, Slider[] listeners, int value, int maximum) {
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].valueChanged(value, maximum);
		}
	}

	static void fireNamedEvent(EventQueue queue, NamedHandler[] listeners, String name, Payload payload) {
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].handleEvent(name, payload);
		}
	}
}
