// Stand-in for BadgeView's Badge: a number drawn over a target view.
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeGravity(int gravity);

    Badge setBadgeNumber(int number);

    int getBadgeNumber();

    void hide(boolean animate);
}
