package com.melrorio.keyboard.urdu_keyboard.easyurdu_keyboard.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The English and Urdu word list, one word a line with the most common first, read once per
 * process.
 */
public class DK_UrduKeyBoard_EnglishDictionary {
    private static final int MAX_COMPLETIONS = 5;
    private static DK_UrduKeyBoard_EnglishDictionary sInstance;
    private final List<String> mWords = new ArrayList<>();

    private DK_UrduKeyBoard_EnglishDictionary(InputStream words) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(words, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    mWords.add(line.trim());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the word list", e);
        }
    }

    public static synchronized DK_UrduKeyBoard_EnglishDictionary getInstance(InputStream words) {
        if (sInstance == null) {
            sInstance = new DK_UrduKeyBoard_EnglishDictionary(words);
        }
        return sInstance;
    }

    /**
     * The words that start with the lower-cased prefix, most common first, at most
     * MAX_COMPLETIONS; a new list the caller may change.
     */
    public List<String> complete(String prefix) {
        String start = prefix.toLowerCase();
        List<String> completions = new ArrayList<>();
        for (String word : mWords) {
            if (completions.size() == MAX_COMPLETIONS) {
                break;
            }
            if (word.startsWith(start)) {
                completions.add(word);
            }
        }
        return completions;
    }
}
