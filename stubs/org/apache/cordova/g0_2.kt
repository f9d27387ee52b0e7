// Stand-in for a cordova interface (obfuscated outside code); CompatAdapter overrides none of its members.
package org.apache.cordova

interface g0_2
