package settings;

import java.util.UUID;

// Настройки приложения.
public class Settings {

    // Текстовая метка.
    public static String label = "";

    // Разделяемые настройки.
    public static final Settings shared = new Settings();

    // Случайный идентификатор сессии без дефисов.
    public static final String sessionId = UUID.randomUUID().toString().replace("-", "");

    // Порт.
    public int port = 20000;

    // Хост.
    public String host = "";

    // Токен.
    public String token = "";

    // Имя пользователя.
    public String userName = "";

    // Адрес API.
    public String endpoint = "";
}
