package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Minecraft 1.20.1's chat Component: a literal text, or a translation key resolved through the
 * en_us.json of the game and of each mod that a META-INF/mods.toml on the class path names.
 */
public final class Component {
    private static Map<String, String> language;

    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    /** translatable */
    public static Component m_237115_(String key) {
        return new Component(key, true);
    }

    /** literal */
    public static Component m_237113_(String text) {
        return new Component(text, false);
    }

    public String getString() {
        // Keys always resolve through the en_us.json files found on the class path, whatever
        // language is chosen, where the game looks them up in the language currently loaded.
        return translatable ? language().getOrDefault(text, text) : text;
    }

    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        Map<String, String> entries = new HashMap<>();
        ClassLoader loader = Component.class.getClassLoader();
        Pattern modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
        try {
            load(loader, "minecraft", entries);
            for (Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml"); tomls.hasMoreElements(); ) {
                try (InputStream in = tomls.nextElement().openStream()) {
                    Matcher m = modId.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (m.find()) load(loader, m.group(1), entries);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return language = entries;
    }

    private static void load(ClassLoader loader, String namespace, Map<String, String> into) throws IOException {
        try (InputStream in = loader.getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            into.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() { }.getType()));
        }
    }
}
