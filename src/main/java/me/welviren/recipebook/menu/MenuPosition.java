/*
 * Tracks where one player is in the recipe book: the main page index, plus the open category and
 * its page when one is open. The page-moving methods clamp to the pages that exist in the shared
 * Menu.
 */
package me.welviren.recipebook.menu;

public class MenuPosition {
    private int mainPage;

    private String category;
    private int categoryPage;

    /**
     * Taken once from the shared Menu when the class loads.
     */
    private static Menu menu = Menu.getInstance();

    public MenuPosition() {
        mainPage = 0;

        category = null;
        categoryPage = 0;
    }

    public int getMainPage() {
        return mainPage;
    }

    public void setMainPage(int mainPage) {
        this.mainPage = mainPage;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategory(String category, int categoryPage) {
        setCategory(category);
        setCategoryPage(categoryPage);
    }

    public int getCategoryPage() {
        return categoryPage;
    }

    public void setCategoryPage(int categoryPage) {
        this.categoryPage = categoryPage;
    }

    public void resetCategory() {
        this.category = null;
        this.categoryPage = 0;
    }

    public int nextMainPage() {
        // Clamped to 0 through the last page: with 3 pages, next from page 2 stays at 2, and
        // previous from page 0 stays at 0.
        mainPage = Math.max(0, Math.min(mainPage + 1, menu.getMainPageSize() - 1));

        return mainPage;
    }

    public int prevMainPage() {
        mainPage = Math.max(0, Math.min(mainPage - 1, menu.getMainPageSize() - 1));

        return mainPage;
    }

    public int nextCategoryPage() {
        // Must only be called while category names a registered category, since the page count
        // comes from that category.
        categoryPage = Math.max(0, Math.min(categoryPage + 1, menu.getCategory(category).getPageSize() - 1));

        return categoryPage;
    }

    public int prevCategoryPage() {
        categoryPage = Math.max(0, Math.min(categoryPage - 1, menu.getCategory(category).getPageSize() - 1));

        return categoryPage;
    }
}
