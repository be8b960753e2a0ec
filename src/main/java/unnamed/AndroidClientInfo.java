/*
 * Immutable value object carrying twelve nullable client attributes (SDK level, device and build
 * strings, locale, country, network code, app build), each exposed through a ClientInfo getter.
 * Instances come from the constructor or from the nested Builder, whose chained setters fill
 * public fields that build() copies into a new object. equals compares against any ClientInfo
 * through its getters, field by field with null handling. hashCode folds the same twelve fields in
 * the same order, so equal objects hash alike. toString prints every field in declaration order.
 */
package unnamed;

public final class AndroidClientInfo extends ClientInfo {
   /**
    * All twelve fields are final and may hold null; sdkVersion is a boxed Integer, so it can be
    * null like the string fields.
    */
   public final Integer sdkVersion;
   public final String model;
   public final String hardware;
   public final String device;
   public final String product;
   public final String osBuild;
   public final String manufacturer;
   public final String fingerprint;
   public final String locale;
   public final String country;
   public final String mccMnc;
   public final String applicationBuild;

   /**
    * Stores each argument as given with no checks, so nulls and empty strings are accepted.
    * Argument order must match the call in Builder.build(), since eleven of the parameters share
    * the type String and a swap would compile silently.
    */
   public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product,
         String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc,
         String applicationBuild) {
      this.sdkVersion = sdkVersion;
      this.model = model;
      this.hardware = hardware;
      this.device = device;
      this.product = product;
      this.osBuild = osBuild;
      this.manufacturer = manufacturer;
      this.fingerprint = fingerprint;
      this.locale = locale;
      this.country = country;
      this.mccMnc = mccMnc;
      this.applicationBuild = applicationBuild;
   }

   @Override
   public Integer getSdkVersion() {
      return this.sdkVersion;
   }

   @Override
   public String getModel() {
      return this.model;
   }

   @Override
   public String getHardware() {
      return this.hardware;
   }

   @Override
   public String getDevice() {
      return this.device;
   }

   @Override
   public String getProduct() {
      return this.product;
   }

   @Override
   public String getOsBuild() {
      return this.osBuild;
   }

   @Override
   public String getManufacturer() {
      return this.manufacturer;
   }

   @Override
   public String getFingerprint() {
      return this.fingerprint;
   }

   @Override
   public String getLocale() {
      return this.locale;
   }

   @Override
   public String getCountry() {
      return this.country;
   }

   @Override
   public String getMccMnc() {
      return this.mccMnc;
   }

   @Override
   public String getApplicationBuild() {
      return this.applicationBuild;
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      }
      // Any ClientInfo is accepted, not only this class, and its values are read through the
      // getters; a null argument fails the instanceof test and falls through to false.
      if (other instanceof ClientInfo) {
         ClientInfo info = (ClientInfo) other;
         // Each field is compared null-safely: two nulls count as equal, a null against a value
         // does not, and otherwise equals() decides. The && chain stops at the first differing
         // field, e.g. matching sdkVersion 33 but different model strings returns false without
         // reading hardware.
         return (sdkVersion == null ? info.getSdkVersion() == null : sdkVersion.equals(info.getSdkVersion()))
               && (model == null ? info.getModel() == null : model.equals(info.getModel()))
               && (hardware == null ? info.getHardware() == null : hardware.equals(info.getHardware()))
               && (device == null ? info.getDevice() == null : device.equals(info.getDevice()))
               && (product == null ? info.getProduct() == null : product.equals(info.getProduct()))
               && (osBuild == null ? info.getOsBuild() == null : osBuild.equals(info.getOsBuild()))
               && (manufacturer == null ? info.getManufacturer() == null : manufacturer.equals(info.getManufacturer()))
               && (fingerprint == null ? info.getFingerprint() == null : fingerprint.equals(info.getFingerprint()))
               && (locale == null ? info.getLocale() == null : locale.equals(info.getLocale()))
               && (country == null ? info.getCountry() == null : country.equals(info.getCountry()))
               && (mccMnc == null ? info.getMccMnc() == null : mccMnc.equals(info.getMccMnc()))
               && (applicationBuild == null ? info.getApplicationBuild() == null
                     : applicationBuild.equals(info.getApplicationBuild()));
      }
      return false;
   }

   @Override
   public int hashCode() {
      // Starts from 1000003 and, for each field in declaration order, XORs in its hash (0 for
      // null) and multiplies by 1000003 before the next field. Position therefore matters:
      // swapping two string values between fields usually changes the result. The int
      // multiplications overflow and wrap, which is harmless for hashing.
      int hash = 1000003;
      hash ^= sdkVersion == null ? 0 : sdkVersion.hashCode();
      hash *= 1000003;
      hash ^= model == null ? 0 : model.hashCode();
      hash *= 1000003;
      hash ^= hardware == null ? 0 : hardware.hashCode();
      hash *= 1000003;
      hash ^= device == null ? 0 : device.hashCode();
      hash *= 1000003;
      hash ^= product == null ? 0 : product.hashCode();
      hash *= 1000003;
      hash ^= osBuild == null ? 0 : osBuild.hashCode();
      hash *= 1000003;
      hash ^= manufacturer == null ? 0 : manufacturer.hashCode();
      hash *= 1000003;
      hash ^= fingerprint == null ? 0 : fingerprint.hashCode();
      hash *= 1000003;
      hash ^= locale == null ? 0 : locale.hashCode();
      hash *= 1000003;
      hash ^= country == null ? 0 : country.hashCode();
      hash *= 1000003;
      hash ^= mccMnc == null ? 0 : mccMnc.hashCode();
      hash *= 1000003;
      hash ^= applicationBuild == null ? 0 : applicationBuild.hashCode();
      return hash;
   }

   @Override
   public String toString() {
      // Builds e.g. AndroidClientInfo{sdkVersion=33, model=null, ...} with every field in
      // declaration order; StringBuilder.append writes null fields as the text null.
      StringBuilder builder = new StringBuilder("AndroidClientInfo{sdkVersion=");
      builder.append(this.sdkVersion);
      builder.append(", model=");
      builder.append(this.model);
      builder.append(", hardware=");
      builder.append(this.hardware);
      builder.append(", device=");
      builder.append(this.device);
      builder.append(", product=");
      builder.append(this.product);
      builder.append(", osBuild=");
      builder.append(this.osBuild);
      builder.append(", manufacturer=");
      builder.append(this.manufacturer);
      builder.append(", fingerprint=");
      builder.append(this.fingerprint);
      builder.append(", locale=");
      builder.append(this.locale);
      builder.append(", country=");
      builder.append(this.country);
      builder.append(", mccMnc=");
      builder.append(this.mccMnc);
      builder.append(", applicationBuild=");
      builder.append(this.applicationBuild);
      builder.append("}");
      return builder.toString();
   }

   /**
    * Mutable collector for the same twelve values; its fields are public and start as null, and
    * any field never set reaches the built object as null.
    */
   public static final class Builder extends ClientInfo.Builder {
      public Integer sdkVersion;
      public String model;
      public String hardware;
      public String device;
      public String product;
      public String osBuild;
      public String manufacturer;
      public String fingerprint;
      public String locale;
      public String country;
      public String mccMnc;
      public String applicationBuild;

      @Override
      public ClientInfo.Builder setSdkVersion(Integer sdkVersion) {
         this.sdkVersion = sdkVersion;
         return this;
      }

      @Override
      public ClientInfo.Builder setModel(String model) {
         this.model = model;
         return this;
      }

      @Override
      public ClientInfo.Builder setHardware(String hardware) {
         this.hardware = hardware;
         return this;
      }

      @Override
      public ClientInfo.Builder setDevice(String device) {
         this.device = device;
         return this;
      }

      @Override
      public ClientInfo.Builder setProduct(String product) {
         this.product = product;
         return this;
      }

      @Override
      public ClientInfo.Builder setOsBuild(String osBuild) {
         this.osBuild = osBuild;
         return this;
      }

      @Override
      public ClientInfo.Builder setManufacturer(String manufacturer) {
         this.manufacturer = manufacturer;
         return this;
      }

      @Override
      public ClientInfo.Builder setFingerprint(String fingerprint) {
         this.fingerprint = fingerprint;
         return this;
      }

      @Override
      public ClientInfo.Builder setLocale(String locale) {
         this.locale = locale;
         return this;
      }

      @Override
      public ClientInfo.Builder setCountry(String country) {
         this.country = country;
         return this;
      }

      @Override
      public ClientInfo.Builder setMccMnc(String mccMnc) {
         this.mccMnc = mccMnc;
         return this;
      }

      @Override
      public ClientInfo.Builder setApplicationBuild(String applicationBuild) {
         this.applicationBuild = applicationBuild;
         return this;
      }

      @Override
      public ClientInfo build() {
         return new AndroidClientInfo(this.sdkVersion, this.model, this.hardware, this.device, this.product,
               this.osBuild, this.manufacturer, this.fingerprint, this.locale, this.country, this.mccMnc,
               this.applicationBuild);
      }
   }
}
