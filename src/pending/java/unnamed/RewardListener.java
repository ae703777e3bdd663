/*
 * Callback that receives a wi9 value through onUserEarnedReward.
 */
package unnamed;

public interface RewardListener {
    void onUserEarnedReward(wi9 reward);
}
