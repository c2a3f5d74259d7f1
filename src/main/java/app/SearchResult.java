package app;

/**
 * A text that a search found: its section, its place in the section and the ids of its words that
 * hold the query.
 */
final class SearchResult {
    final int section;
    final int item;
    final int[] matches;

    SearchResult(SearchScreen screen, int section, int item, int[] matches) {
        this.section = section;
        this.item = item;
        this.matches = matches;
    }
}
