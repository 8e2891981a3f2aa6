/*
 * Supplies localized user-interface text for the TCP feature by reading fixed keys from a
 * ResourceBundle. An instance initializer derives the bundle base name from a hard-coded path, and
 * it runs before the body of every constructor, so the name is ready when the bundles load. Each
 * string accessor reads one key from the locale bundle, fills placeholders by regex replacement
 * where the method takes arguments, and returns the key wrapped in exclamation marks if anything
 * throws. A second bundle loaded for Locale.ROOT is kept so that getDefaultLocale can return a
 * view pinned to the root text.
 */
package com.ur.polyscope.internaltcp.internal.impl;

import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.util.IterableEnumerationWrapper;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.inject.Inject;

/**
 * The locale is fixed at construction. Every lookup afterwards goes through the resource field, so
 * no accessor consults the LocaleProvider again.
 */
public class TextResourceImpl implements TextResource {

	/**
	 * Holds the bundle base name, relative to the classpath root. Both public constructors pass it
	 * to ResourceBundle.getBundle.
	 */
	private final String fileName;

	{
		// Bundle base name is the part of the path after "resources/"
		String classPath = "/home/docker/com.ur.polyscope.internaltcp/src/main/resources/i18n/internaltcp";
		// lastIndexOf finds the last "resources/" in the path, and adding its length of 10 skips
		// past it. For the path above this leaves "i18n/internaltcp", which the bundle loader
		// resolves on the classpath.
		fileName = classPath.substring(classPath.lastIndexOf("resources/") + "resources/".length());
	}

	/**
	 * The bundle every accessor reads. For the public constructors it is the requested locale; for
	 * the private one it is the root bundle.
	 */
	private ResourceBundle resource;
	/**
	 * The Locale.ROOT bundle, read only by getDefaultLocale to build a root-only instance.
	 */
	private ResourceBundle defaultResource;

	@Inject
	public TextResourceImpl(LocaleProvider localeProvider) {
		// Reads the provider's locale once and delegates. A later change in the provider's locale
		// does not reach this instance.
		this(localeProvider.getLocale());
	}

	public TextResourceImpl(Locale locale) {

		// ResourceBundle.getBundle throws MissingResourceException when no bundle exists for the
		// base name. Because the root lookup comes first, a missing base bundle makes construction
		// fail before the locale lookup.
		defaultResource = ResourceBundle.getBundle(fileName, Locale.ROOT, new UTF8Control());

		// getBundle walks the candidate locales (language plus country, then language alone) down
		// to the base bundle and chains them as parents. A key missing from the locale file is
		// therefore still found in a more general file before getString gives up.
		resource = ResourceBundle
				.getBundle(fileName, locale, new UTF8Control());
	}

	/**
	 * Used only by getDefaultLocale. Both fields point at the same bundle, so every accessor on
	 * this instance returns root text. The instance initializer still runs, but fileName is not
	 * used on this path.
	 */
	private TextResourceImpl(ResourceBundle defaultResource) {
		this.defaultResource = defaultResource;
		this.resource = defaultResource;
	}

	@Override
	public String tcp() {

		// getString throws MissingResourceException for an absent key and ClassCastException if
		// the value is not a String. Catching Exception turns either into the visible "!tcp!"
		// marker instead of an error in the UI.
		try {
			return resource.getString("tcp");
		} catch (Exception e) {

			return "!tcp!";
		}
	}

	@Override
	public String generalInstallationTab() {

		try {
			return resource.getString("generalInstallationTab");
		} catch (Exception e) {

			return "!generalInstallationTab!";
		}
	}

	@Override
	public String ActiveTCP() {

		try {
			return resource.getString("ActiveTCP");
		} catch (Exception e) {

			return "!ActiveTCP!";
		}
	}

	@Override
	public String tcpVisualization() {

		try {
			return resource.getString("tcpVisualization");
		} catch (Exception e) {

			return "!tcpVisualization!";
		}
	}

	@Override
	public String notANumber() {

		try {
			// The bundle key "Not_a_Number" differs from the method name; the fallback marker uses
			// the key.
			return resource.getString("Not_a_Number");
		} catch (Exception e) {

			return "!Not_a_Number!";
		}
	}

	@Override
	public String ratedPayloadExceeded(final double value, final String units) {

		try {
			// The template is read first. If the key is absent, the catch returns the marker and
			// no substitution happens.
			String valueStr = resource.getString("Rated_Payload_Exceeded");
			// The pattern escapes the braces and colon, so it matches the literal
			// "{value:double}". Every occurrence is replaced. value + "" uses Double.toString: 2.5
			// becomes "2.5", and 1.0E8 stays in exponent form.
			valueStr = valueStr.replaceAll("\\{value\\:double\\}", value + "");
			// Runs after the value substitution. units + "" turns null into "null". replaceAll
			// treats "$" and "\" in the replacement as group syntax, so a units string with an
			// invalid "$" reference throws IllegalArgumentException and the catch returns
			// "!Rated_Payload_Exceeded!".
			valueStr = valueStr.replaceAll("\\{units\\}", units + "");
			return valueStr;
		} catch (Exception e) {
			return "!Rated_Payload_Exceeded!";
		}
	}

	@Override
	public String rotationVectorRad() {

		try {
			return resource.getString("Rotation_Vector_Rad");
		} catch (Exception e) {

			return "!Rotation_Vector_Rad!";
		}
	}

	@Override
	public String rotationVectorDeg() {

		try {
			return resource.getString("Rotation_Vector_Deg");
		} catch (Exception e) {

			return "!Rotation_Vector_Deg!";
		}
	}

	@Override
	public String rpyRad() {

		try {
			return resource.getString("RPY_Rad");
		} catch (Exception e) {

			return "!RPY_Rad!";
		}
	}

	@Override
	public String rpyDeg() {

		try {
			return resource.getString("RPY_Deg");
		} catch (Exception e) {

			return "!RPY_Deg!";
		}
	}

	@Override
	public String radUnit() {

		try {
			return resource.getString("radUnit");
		} catch (Exception e) {

			return "!radUnit!";
		}
	}

	@Override
	public String degreesUnit() {

		try {
			return resource.getString("degreesUnit");
		} catch (Exception e) {

			return "!degreesUnit!";
		}
	}

	@Override
	public String configureTCP() {

		try {
			return resource.getString("configureTCP");
		} catch (Exception e) {

			return "!configureTCP!";
		}
	}

	@Override
	public String activePayloadExplanation() {

		try {
			return resource.getString("activePayloadExplanation");
		} catch (Exception e) {

			return "!activePayloadExplanation!";
		}
	}

	@Override
	public String activePayload() {

		try {
			return resource.getString("activePayload");
		} catch (Exception e) {

			return "!activePayload!";
		}
	}

	@Override
	public String installationPayload() {

		try {
			return resource.getString("installationPayload");
		} catch (Exception e) {

			return "!installationPayload!";
		}
	}

	@Override
	public String UseToolFlange() {

		try {
			return resource.getString("UseToolFlange");
		} catch (Exception e) {

			return "!UseToolFlange!";
		}
	}

	@Override
	public String IgnoreActiveTCP() {

		try {
			return resource.getString("IgnoreActiveTCP");
		} catch (Exception e) {

			return "!IgnoreActiveTCP!";
		}
	}

	@Override
	public String UseActiveTCP() {

		try {
			return resource.getString("UseActiveTCP");
		} catch (Exception e) {

			return "!UseActiveTCP!";
		}
	}

	@Override
	public String toolflange() {

		try {
			return resource.getString("toolflange");
		} catch (Exception e) {

			return "!toolflange!";
		}
	}

	@Override
	public String tcpConfiguration() {

		try {
			return resource.getString("tcpConfiguration");
		} catch (Exception e) {

			return "!tcpConfiguration!";
		}
	}

	@Override
	public String setTCP() {

		try {
			return resource.getString("setTCP");
		} catch (Exception e) {

			return "!setTCP!";
		}
	}

	@Override
	public String SetPoint() {

		try {
			return resource.getString("SetPoint");
		} catch (Exception e) {

			return "!SetPoint!";
		}
	}

	@Override
	public String ModifyPoint() {

		try {
			return resource.getString("ModifyPoint");
		} catch (Exception e) {

			return "!ModifyPoint!";
		}
	}

	@Override
	public String SetPointNumber(final int number) {

		try {
			String valueStr = resource.getString("SetPointNumber");
			// number + "" gives plain decimal digits, for example 3 becomes "3" and -1 becomes
			// "-1". Digits contain no "$" or "\", so this replacement cannot throw.
			valueStr = valueStr.replaceAll("\\{number\\:int\\}", number + "");
			return valueStr;
		} catch (Exception e) {
			return "!SetPointNumber!";
		}
	}

	@Override
	public String ModifyPointNumber(final int number) {

		try {
			String valueStr = resource.getString("ModifyPointNumber");
			// Same placeholder name as SetPointNumber, "{number:int}", but read from the separate
			// ModifyPointNumber template.
			valueStr = valueStr.replaceAll("\\{number\\:int\\}", number + "");
			return valueStr;
		} catch (Exception e) {
			return "!ModifyPointNumber!";
		}
	}

	@Override
	public String MorePointsNeeded() {

		try {
			return resource.getString("MorePointsNeeded");
		} catch (Exception e) {

			return "!MorePointsNeeded!";
		}
	}

	@Override
	public String PointsNotSufficientlyDiverse() {

		try {
			return resource.getString("PointsNotSufficientlyDiverse");
		} catch (Exception e) {

			return "!PointsNotSufficientlyDiverse!";
		}
	}

	@Override
	public String FeatureNotSelected() {

		try {
			return resource.getString("FeatureNotSelected");
		} catch (Exception e) {

			return "!FeatureNotSelected!";
		}
	}

	@Override
	public String PointNotSet() {

		try {
			return resource.getString("PointNotSet");
		} catch (Exception e) {

			return "!PointNotSet!";
		}
	}

	@Override
	public String Finish() {

		try {
			return resource.getString("Finish");
		} catch (Exception e) {

			return "!Finish!";
		}
	}

	@Override
	public String Undefined() {

		try {
			return resource.getString("Undefined");
		} catch (Exception e) {

			return "!Undefined!";
		}
	}

	@Override
	public String TeachTCPPositionTitle() {

		try {
			return resource.getString("TeachTCPPositionTitle");
		} catch (Exception e) {

			return "!TeachTCPPositionTitle!";
		}
	}

	@Override
	public String TeachTCPPositionDescription() {

		try {
			return resource.getString("TeachTCPPositionDescription");
		} catch (Exception e) {

			return "!TeachTCPPositionDescription!";
		}
	}

	@Override
	public String TeachTCPOrientationTitle() {

		try {
			return resource.getString("TeachTCPOrientationTitle");
		} catch (Exception e) {

			return "!TeachTCPOrientationTitle!";
		}
	}

	@Override
	public String TeachTCPOrientationDescription() {

		try {
			return resource.getString("TeachTCPOrientationDescription");
		} catch (Exception e) {

			return "!TeachTCPOrientationDescription!";
		}
	}

	@Override
	public String CalculatedPosition() {

		try {
			return resource.getString("CalculatedPosition");
		} catch (Exception e) {

			return "!CalculatedPosition!";
		}
	}

	@Override
	public String CalculatedOrientation() {

		try {
			return resource.getString("CalculatedOrientation");
		} catch (Exception e) {

			return "!CalculatedOrientation!";
		}
	}

	@Override
	public String Set() {

		try {
			return resource.getString("Set");
		} catch (Exception e) {

			return "!Set!";
		}
	}

	@Override
	public String OK() {

		try {
			return resource.getString("OK");
		} catch (Exception e) {

			return "!OK!";
		}
	}

	@Override
	public String Cancel() {

		try {
			return resource.getString("Cancel");
		} catch (Exception e) {

			return "!Cancel!";
		}
	}

	@Override
	public String illegalName() {

		try {
			// The key "Illegal_Name" uses a naming style different from the method name. The
			// fallback repeats the key, not the method name.
			return resource.getString("Illegal_Name");
		} catch (Exception e) {

			return "!Illegal_Name!";
		}
	}

	@Override
	public String nameIsAlreadyUsed() {

		try {
			return resource.getString("Name_is_already_used");
		} catch (Exception e) {

			return "!Name_is_already_used!";
		}
	}

	@Override
	public String maximumTextLength(final int maximumLength) {

		try {
			String valueStr = resource.getString("maximumTextLength");
			// Substitutes the literal "{maximumLength:int}". For maximumLength 32 every occurrence
			// becomes "32".
			valueStr = valueStr.replaceAll("\\{maximumLength\\:int\\}", maximumLength + "");
			return valueStr;
		} catch (Exception e) {
			return "!maximumTextLength!";
		}
	}

	@Override
	public String installationSetupTcp() {

		try {
			// The key is upper case, "INSTALLATION_SETUP_TCP", unlike most keys here, and keys are
			// matched case-sensitively.
			return resource.getString("INSTALLATION_SETUP_TCP");
		} catch (Exception e) {

			return "!INSTALLATION_SETUP_TCP!";
		}
	}

	@Override
	public String AvailableTCPs() {

		try {
			return resource.getString("AvailableTCPs");
		} catch (Exception e) {

			return "!AvailableTCPs!";
		}
	}

	@Override
	public String SetAsDefault() {

		try {
			return resource.getString("SetAsDefault");
		} catch (Exception e) {

			return "!SetAsDefault!";
		}
	}

	@Override
	public String Payload() {

		try {
			return resource.getString("Payload");
		} catch (Exception e) {

			return "!Payload!";
		}
	}

	@Override
	public String CenterOfGravity() {

		try {
			return resource.getString("CenterOfGravity");
		} catch (Exception e) {

			return "!CenterOfGravity!";
		}
	}

	@Override
	public String Rename() {

		try {
			return resource.getString("Rename");
		} catch (Exception e) {

			return "!Rename!";
		}
	}

	@Override
	public String New() {

		try {
			return resource.getString("New");
		} catch (Exception e) {

			return "!New!";
		}
	}

	@Override
	public String Remove() {

		try {
			return resource.getString("Remove");
		} catch (Exception e) {

			return "!Remove!";
		}
	}

	@Override
	public String Position() {

		try {
			return resource.getString("Position");
		} catch (Exception e) {

			return "!Position!";
		}
	}

	@Override
	public String Orientation() {

		try {
			return resource.getString("Orientation");
		} catch (Exception e) {

			return "!Orientation!";
		}
	}

	@Override
	public String wizard() {

		try {
			return resource.getString("wizard");
		} catch (Exception e) {

			return "!wizard!";
		}
	}

	@Override
	public String tcpIsSetAsDefault(final String tcp) {

		try {
			String valueStr = resource.getString("tcpIsSetAsDefault");
			// tcp + "" turns null into "null". A name containing "$" or "\" is read by replaceAll
			// as replacement syntax and may throw, in which case the catch returns
			// "!tcpIsSetAsDefault!".
			valueStr = valueStr.replaceAll("\\{tcp\\}", tcp + "");
			return valueStr;
		} catch (Exception e) {
			return "!tcpIsSetAsDefault!";
		}
	}

	@Override
	public String units() {

		try {
			return resource.getString("units");
		} catch (Exception e) {

			return "!units!";
		}
	}

	@Override
	public String toolCenterPoint() {

		try {
			return resource.getString("toolCenterPoint");
		} catch (Exception e) {

			return "!toolCenterPoint!";
		}
	}

	@Override
	public String payloadAndCenterOfGravity() {

		try {
			return resource.getString("payloadAndCenterOfGravity");
		} catch (Exception e) {

			return "!payloadAndCenterOfGravity!";
		}
	}

	@Override
	public String payloadEstimation() {

		try {
			return resource.getString("payloadEstimation");
		} catch (Exception e) {

			return "!payloadEstimation!";
		}
	}

	@Override
	public String payloadEstimationWizardIntroTitle() {

		try {
			return resource.getString("payloadEstimationWizardIntroTitle");
		} catch (Exception e) {

			return "!payloadEstimationWizardIntroTitle!";
		}
	}

	@Override
	public String payloadEstimationWizardIntroDescription() {

		try {
			return resource.getString("payloadEstimationWizardIntroDescription");
		} catch (Exception e) {

			return "!payloadEstimationWizardIntroDescription!";
		}
	}

	@Override
	public String payloadEstimationWizardTipToUseArrows() {

		try {
			return resource.getString("payloadEstimationWizardTipToUseArrows");
		} catch (Exception e) {

			return "!payloadEstimationWizardTipToUseArrows!";
		}
	}

	@Override
	public String payloadEstimationWizardStep1Title() {

		try {
			return resource.getString("payloadEstimationWizardStep1Title");
		} catch (Exception e) {

			return "!payloadEstimationWizardStep1Title!";
		}
	}

	@Override
	public String payloadEstimationWizardStep1Description() {

		try {
			return resource.getString("payloadEstimationWizardStep1Description");
		} catch (Exception e) {

			return "!payloadEstimationWizardStep1Description!";
		}
	}

	@Override
	public String payloadEstimationWizardStep2Title() {

		try {
			return resource.getString("payloadEstimationWizardStep2Title");
		} catch (Exception e) {

			return "!payloadEstimationWizardStep2Title!";
		}
	}

	@Override
	public String payloadEstimationWizardStep2Description() {

		try {
			return resource.getString("payloadEstimationWizardStep2Description");
		} catch (Exception e) {

			return "!payloadEstimationWizardStep2Description!";
		}
	}

	@Override
	public String payloadEstimationWizardStep3Title() {

		try {
			return resource.getString("payloadEstimationWizardStep3Title");
		} catch (Exception e) {

			return "!payloadEstimationWizardStep3Title!";
		}
	}

	@Override
	public String payloadEstimationWizardStep3Description() {

		try {
			return resource.getString("payloadEstimationWizardStep3Description");
		} catch (Exception e) {

			return "!payloadEstimationWizardStep3Description!";
		}
	}

	@Override
	public String payloadEstimationWizardStep4Title() {

		try {
			return resource.getString("payloadEstimationWizardStep4Title");
		} catch (Exception e) {

			return "!payloadEstimationWizardStep4Title!";
		}
	}

	@Override
	public String payloadEstimationWizardStep4Description() {

		try {
			return resource.getString("payloadEstimationWizardStep4Description");
		} catch (Exception e) {

			return "!payloadEstimationWizardStep4Description!";
		}
	}

	@Override
	public String payloadEstimationWizardFinishTitle() {

		try {
			return resource.getString("payloadEstimationWizardFinishTitle");
		} catch (Exception e) {

			return "!payloadEstimationWizardFinishTitle!";
		}
	}

	@Override
	public String payloadEstimationWizardFinishDescription() {

		try {
			return resource.getString("payloadEstimationWizardFinishDescription");
		} catch (Exception e) {

			return "!payloadEstimationWizardFinishDescription!";
		}
	}

	@Override
	public String valueOutOfRange(final double minimum, final String units, final double maximum) {

		try {
			String valueStr = resource.getString("valueOutOfRange");
			// The three replacements run in order: minimum, then units, then maximum. Inserted
			// text is never scanned by a later pattern unless it happens to contain that pattern.
			valueStr = valueStr.replaceAll("\\{minimum\\:double\\}", minimum + "");
			valueStr = valueStr.replaceAll("\\{units\\}", units + "");
			// With minimum 0.0, units "kg" and maximum 5.0, the placeholders become "0.0", "kg"
			// and "5.0". Double.toString always keeps the ".0".
			valueStr = valueStr.replaceAll("\\{maximum\\:double\\}", maximum + "");
			return valueStr;
		} catch (Exception e) {
			return "!valueOutOfRange!";
		}
	}

	@Override
	public String setPositionPoint(final int positionNumber) {

		try {
			String valueStr = resource.getString("setPositionPoint");
			// Uses the placeholder "{positionNumber:int}" rather than "{number:int}", so a
			// template written with the other name is returned unchanged.
			valueStr = valueStr.replaceAll("\\{positionNumber\\:int\\}", positionNumber + "");
			return valueStr;
		} catch (Exception e) {
			return "!setPositionPoint!";
		}
	}

	@Override
	public String rememberPayloadWarning() {

		try {
			return resource.getString("rememberPayloadWarning");
		} catch (Exception e) {

			return "!rememberPayloadWarning!";
		}
	}

	@Override
	@Deprecated
	public String get(String key) {

		// Looks up any caller-supplied key with the same parent-chain fallback as the named
		// accessors. A null key makes getString throw NullPointerException, which is caught and
		// returns "!null!".
		try {
			return resource.getString(key);
		} catch (Exception e) {

			// Builds the marker from the requested key, matching the format the named accessors
			// hard-code.
			return "!" + key + "!";
		}
	}

	@Override
	public boolean contains(String key) {
		// Unlike the accessors there is no catch here. containsKey searches this bundle and its
		// parents, and a null key throws NullPointerException to the caller.
		return resource.containsKey(key);
	}

	@Override
	public Iterable<String> getKeys() {
		// ResourceBundle.getKeys enumerates keys from this bundle and its parent chain. The result
		// is wrapped so callers receive an Iterable instead of an Enumeration.
		return new IterableEnumerationWrapper<>(resource.getKeys());
	}

	public TextResource getDefaultLocale() {
		// Creates a new instance on every call, built over the shared root bundle. Callers get
		// root text no matter which locale this instance was constructed with.
		return new TextResourceImpl(defaultResource);
	}
}
