// Stand-in for the maker's SDK ulric.li.xout.core.intf.OutComponent: what the app tells the out-of-app pages module.
package ulric.li.xout.core.intf;

public interface OutComponent {

    String getNativePlacement(String scenario);

    String getBannerPlacement(String scenario);

    String getInterstitialPlacement(String scenario);

    String getScenario(String placementId);

    Class<?> getActivityClass(String scenario);

    String getConfigUrl();
}
