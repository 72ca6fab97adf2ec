CREATE TABLE user_tickets (ticket_id, ticket_expiry_date, ticket_activation_date, ticket_purchase_date, ticket_purchase_price,
 ticket_activate_link, ticket_voucher_link, ticket_verified_image_link, ticket_passengers, ticket_activate_schedule, ticket_coverage,
 ticket_coverage_background_colour, ticket_coverage_foreground_colour, ticket_topup_id, ticket_coverage_description,
 ticket_original_quantity, ticket_remaining_quantity, operator, ticket_barcode_provider, ticket_barcode_user_id,
 ticket_barcode_ticket_id, ticket_barcode_valid_from, ticket_barcode_payload, ticket_barcode_signature);
CREATE TABLE topups (topup_id, topup_title, topup_description, topup_type, topup_coverage, topup_price, topup_start_date,
 topup_end_date, topup_coverage_embed);
CREATE TABLE words (word_ticket_id, word_start, word_end, word_word);
CREATE TABLE verification_requirements (verification_requirement_id, verification_requirement_description,
 verification_requirement_type, verification_requirement_href, verification_requirement_ticket_id);
CREATE TABLE passenger_classes (passenger_class_id, passenger_class_ticket_id, passenger_class_quantity, passenger_class_name);
CREATE TABLE barcode_keys (barcode_key_ticket_id, barcode_key_start, barcode_key_end, barcode_key_key);
CREATE TABLE notifications (notification_ticket_id, notifications_ticket_expiry_date);
INSERT INTO topups (topup_id, topup_title, topup_price) VALUES ('day', 'Day ticket', 450);
INSERT INTO user_tickets (ticket_id, ticket_expiry_date, ticket_purchase_date, ticket_purchase_price, ticket_passengers,
 ticket_coverage, ticket_coverage_background_colour, ticket_coverage_foreground_colour, ticket_topup_id, ticket_original_quantity,
 ticket_remaining_quantity, operator) VALUES ('legacy-1', 4102444800000, 1767225600000, 450, '1 adult', 'Zone A', '#1565C0', '#FFFFFF', 'day', 1, 1,
 '{"id":"op1","name":"City Buses"}');
PRAGMA user_version = 20;
