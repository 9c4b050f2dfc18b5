package drasalix.learn.french;

/**
 * A French word and its Arabic meaning.
 */
public class Word {
    public String Word;
    public String Meaning;

    public Word(String word, String meaning) {
        this.Word = word;
        this.Meaning = meaning;
    }

    public String getWord() {
        return Word;
    }

    public String getMeaning() {
        return Meaning;
    }
}
