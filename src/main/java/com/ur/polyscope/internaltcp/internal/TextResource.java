/*
 * Declares the localized texts used by the TCP screens, each accessor bound by its Key annotation
 * to a resource key. The TCP reference view calls setTCP and the setup tree node calls
 * tcpConfiguration. Methods with parameters take values that the returned text can depend on. The
 * last three members work with raw key strings instead of annotated methods.
 */
package com.ur.polyscope.internaltcp.internal;

import com.ur.lang.resources.Key;

public interface TextResource {


  @Key("tcp")
  String tcp();

  @Key("generalInstallationTab")
  String generalInstallationTab();

  @Key("ActiveTCP")
  String ActiveTCP();

  @Key("tcpVisualization")
  String tcpVisualization();

  /**
   * The lookup uses the annotation's key, not the method name; here the key Not_a_Number backs
   * notANumber.
   */
  @Key("Not_a_Number")
  String notANumber();

  /**
   * Takes the accepted value and a units string, so the text can depend on the limit and unit
   * passed in.
   */
  @Key("Rated_Payload_Exceeded")
  String ratedPayloadExceeded(double acceptedValue, String units);

  @Key("Rotation_Vector_Rad")
  String rotationVectorRad();

  @Key("Rotation_Vector_Deg")
  String rotationVectorDeg();

  @Key("RPY_Rad")
  String rpyRad();

  @Key("RPY_Deg")
  String rpyDeg();

  @Key("radUnit")
  String radUnit();

  @Key("degreesUnit")
  String degreesUnit();

  @Key("configureTCP")
  String configureTCP();

  @Key("activePayloadExplanation")
  String activePayloadExplanation();

  @Key("activePayload")
  String activePayload();

  @Key("installationPayload")
  String installationPayload();

  @Key("UseToolFlange")
  String UseToolFlange();

  @Key("IgnoreActiveTCP")
  String IgnoreActiveTCP();

  @Key("UseActiveTCP")
  String UseActiveTCP();

  @Key("toolflange")
  String toolflange();

  /**
   * Becomes the label of the TCP setup tree node through that node's toString.
   */
  @Key("tcpConfiguration")
  String tcpConfiguration();

  /**
   * Label for the TCP combo box row built in G5TcpReferenceView.
   */
  @Key("setTCP")
  String setTCP();

  @Key("SetPoint")
  String SetPoint();

  @Key("ModifyPoint")
  String ModifyPoint();

  /**
   * Takes the point number, so the texts for different points can differ.
   */
  @Key("SetPointNumber")
  String SetPointNumber(int pointNumber);

  @Key("ModifyPointNumber")
  String ModifyPointNumber(int pointNumber);

  @Key("MorePointsNeeded")
  String MorePointsNeeded();

  @Key("PointsNotSufficientlyDiverse")
  String PointsNotSufficientlyDiverse();

  @Key("FeatureNotSelected")
  String FeatureNotSelected();

  @Key("PointNotSet")
  String PointNotSet();

  @Key("Finish")
  String Finish();

  @Key("Undefined")
  String Undefined();

  @Key("TeachTCPPositionTitle")
  String TeachTCPPositionTitle();

  @Key("TeachTCPPositionDescription")
  String TeachTCPPositionDescription();

  @Key("TeachTCPOrientationTitle")
  String TeachTCPOrientationTitle();

  @Key("TeachTCPOrientationDescription")
  String TeachTCPOrientationDescription();

  @Key("CalculatedPosition")
  String CalculatedPosition();

  @Key("CalculatedOrientation")
  String CalculatedOrientation();

  @Key("Set")
  String Set();

  @Key("OK")
  String OK();

  @Key("Cancel")
  String Cancel();

  @Key("Illegal_Name")
  String illegalName();

  @Key("Name_is_already_used")
  String nameIsAlreadyUsed();

  /**
   * The text can depend on the maximum number of characters passed in.
   */
  @Key("maximumTextLength")
  String maximumTextLength(int maxNumberOfCharacters);

  /**
   * An upper-case key with underscores bound to a camel-case method; renaming the method leaves
   * the lookup key unchanged.
   */
  @Key("INSTALLATION_SETUP_TCP")
  String installationSetupTcp();

  @Key("AvailableTCPs")
  String AvailableTCPs();

  @Key("SetAsDefault")
  String SetAsDefault();

  @Key("Payload")
  String Payload();

  @Key("CenterOfGravity")
  String CenterOfGravity();

  @Key("Rename")
  String Rename();

  @Key("New")
  String New();

  @Key("Remove")
  String Remove();

  @Key("Position")
  String Position();

  @Key("Orientation")
  String Orientation();

  @Key("wizard")
  String wizard();

  @Key("tcpIsSetAsDefault")
  String tcpIsSetAsDefault(String tcpName);

  @Key("units")
  String units();

  @Key("toolCenterPoint")
  String toolCenterPoint();

  @Key("payloadAndCenterOfGravity")
  String payloadAndCenterOfGravity();

  @Key("payloadEstimation")
  String payloadEstimation();


  @Key("payloadEstimationWizardIntroTitle")
  String payloadEstimationWizardIntroTitle();

  @Key("payloadEstimationWizardIntroDescription")
  String payloadEstimationWizardIntroDescription();

  @Key("payloadEstimationWizardTipToUseArrows")
  String payloadEstimationWizardTipToUseArrows();

  @Key("payloadEstimationWizardStep1Title")
  String payloadEstimationWizardStep1Title();

  @Key("payloadEstimationWizardStep1Description")
  String payloadEstimationWizardStep1Description();

  @Key("payloadEstimationWizardStep2Title")
  String payloadEstimationWizardStep2Title();

  @Key("payloadEstimationWizardStep2Description")
  String payloadEstimationWizardStep2Description();

  @Key("payloadEstimationWizardStep3Title")
  String payloadEstimationWizardStep3Title();

  @Key("payloadEstimationWizardStep3Description")
  String payloadEstimationWizardStep3Description();

  @Key("payloadEstimationWizardStep4Title")
  String payloadEstimationWizardStep4Title();

  @Key("payloadEstimationWizardStep4Description")
  String payloadEstimationWizardStep4Description();

  @Key("payloadEstimationWizardFinishTitle")
  String payloadEstimationWizardFinishTitle();

  @Key("payloadEstimationWizardFinishDescription")
  String payloadEstimationWizardFinishDescription();

  /**
   * Takes the value, its units and the range, so one key can serve different values and limits.
   */
  @Key("valueOutOfRange")
  String valueOutOfRange(double value, String units, double range);

  @Key("setPositionPoint")
  String setPositionPoint(int pointNumber);

  @Key("rememberPayloadWarning")
  String rememberPayloadWarning();

  /**
   * Looks up a text by a raw key string instead of through an annotated method.
   */
  String get(String resourceKey);

  /**
   * Tells whether the given key exists.
   */
  boolean contains(String key);

  /**
   * Lists the available keys.
   */
  Iterable<String> getKeys();
}
