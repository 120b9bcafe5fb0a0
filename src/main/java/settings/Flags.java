package settings;

// Состояние с флагом и текстами.
public class Flags {

    // Признак включения.
    public boolean enabled = false;

    // Заголовок.
    public String title = "";

    // Краткое описание.
    public String summary = "";

    // Подсказка.
    public String hint = "";
}
