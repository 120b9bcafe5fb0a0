package thread;

// Объект, привязанный к потоку.
class ThreadConfined<T> {

    // Значение.
    private final T value;

    // Поток-владелец.
    private final Thread owner;

    // Конструктор.
    // value - значение.
    ThreadConfined(final T value) {
        // The owner is fixed to the thread that constructs the object and never changes.
        this.value = value;
        owner = Thread.currentThread();
    }

    // Получить значение.
    public T get() {
        // Any thread other than the constructing one fails here, even when the value is null.
        if (!isCurrentThread()) {
            throw new IllegalStateException("No value in this thread (hasValue should be checked before)");
        }
        return value;
    }

    // Выполняется ли сейчас в потоке-владельце.
    public boolean isCurrentThread() {
        return owner == Thread.currentThread();
    }
}
